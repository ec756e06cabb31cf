/*
 * Checks that SyncRequestHandler.execute posts a request to a local HTTP server and hands the
 * reply to the request's callbacks before it returns. startServer binds a JDK HttpServer to a free
 * loopback port before each test. Its /upload handler records the Content-Type header and UTF-8
 * body it received in the two AtomicReference fields, then answers 201 with a fixed body.
 * stopServer shuts the server down after each test. The test checks what went over the wire
 * through those fields, and what came back through one-element arrays filled by the callbacks.
 */
package com.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncRequestHandlerTest {

    private HttpServer server;
    /**
     * The handler writes this on the server's dispatch thread and the test reads it after execute
     * returns, so AtomicReference makes the write visible across threads.
     */
    private final AtomicReference<String> seenContentType = new AtomicReference<>();
    private final AtomicReference<String> seenBody = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which the test reads back with
        // getAddress().getPort(); the second 0 asks for the default backlog.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            seenContentType.set(exchange.getRequestHeaders().getFirst("Content-Type"));
            seenBody.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "stored".getBytes(StandardCharsets.UTF_8);
            // Passing the exact reply length gives a fixed Content-Length, and 201 is the code the
            // test expects in onSuccess.
            exchange.sendResponseHeaders(201, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void executeHandsTheResponseToTheHandlerBeforeReturning() {
        HttpPost webRequest = new HttpPost(
                URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/upload"));
        webRequest.setEntity(new ByteArrayEntity("{\"id\":1}".getBytes(StandardCharsets.UTF_8)));
        // Captured locals must be effectively final, so one-element arrays let the anonymous
        // UploadRequest hand results back to this method.
        final int[] status = {0};
        final String[] body = {null};
        final Throwable[] failure = {null};
        UploadRequest request = new UploadRequest() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                status[0] = statusCode;
                body[0] = new String(responseBody, StandardCharsets.UTF_8);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                status[0] = statusCode;
                failure[0] = error;
            }
        };

        // The ByteArrayEntity carries no content type of its own, so the assertion that the server
        // saw application/json shows execute applied the separate contentType argument.
        new SyncRequestHandler().execute(new DefaultHttpClient(),
                                         new BasicHttpContext(),
                                         webRequest,
                                         "application/json",
                                         request,
                                         RuntimeEnvironment.getApplication());

        // No waiting: execute() has run the request on this thread.
        assertNull(failure[0]);
        assertEquals(201, status[0]);
        assertEquals("stored", body[0]);
        assertEquals("application/json", seenContentType.get());
        assertEquals("{\"id\":1}", seenBody.get());
    }
}
