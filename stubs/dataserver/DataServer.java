/*
 * Stand-in for the app's data server: a small static file server, NOT the real service.
 *
 * The real app downloads CSV files from http://service.app-site.example/service/ultimate_fantacalcio/...
 * which cannot be reached here. This class serves the files of one local folder by request path
 * instead, with a real Last-Modified header (from File.lastModified()), so that the download and
 * "is it modified?" logic can be exercised. It uses only the JDK (com.sun.net.httpserver), so it
 * can also be run alone:
 *
 *     java stubs/dataserver/DataServer.java [folder] [port]
 *
 * It also works as an HTTP proxy: a request in absolute form
 * ("GET http://service.app-site.example/service/... HTTP/1.1") is served by the URI's path only,
 * the host is ignored. Point a JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 *
 * GET returns the file (Content-Type text/csv), HEAD the same headers without a body, a missing
 * file (or any path trying to leave the folder) gives 404. It binds to 127.0.0.1 only.
 */
package dataserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataServer {

    /** Default folder served, relative to the project root. */
    public static final String FILES = "stubs/dataserver/files";

    /** RFC 1123 date, always two-digit day, always GMT. */
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    private final File root;
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    /**
     * @param root folder whose files are served
     * @param port TCP port on 127.0.0.1; 0 picks any free port (see {@link #getPort()})
     */
    public DataServer(File root, int port) {
        this.root = root;
        this.requestedPort = port;
    }

    /** Starts listening; returns this for chaining. */
    public synchronized DataServer start() throws IOException {
        if (server != null) {
            return this;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        s.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "DataServer");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
        return this;
    }

    /** The port actually bound (useful with port 0); -1 if not started. */
    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Stops the server; safe to call more than once. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            // For both "/a/b.csv" and "http://host/a/b.csv" getPath() is the decoded path only.
            File file = resolve(ex.getRequestURI().getPath());
            if (file == null) {
                sendText(ex, 404, "Not found\n", head);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            Headers h = ex.getResponseHeaders();
            h.set("Content-Type", "text/csv");
            h.set("Last-Modified", HTTP_DATE.format(Instant.ofEpochMilli(file.lastModified())));
            if (head) {
                // The JDK server would otherwise send "Content-length: 0" for a HEAD response.
                h.set("Content-Length", Integer.toString(body.length));
                ex.sendResponseHeaders(200, -1);
            } else {
                ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        }
    }

    /** Maps a request path to a regular file inside root, or null (missing, directory, or escaping). */
    private File resolve(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            Path base = root.toPath().toAbsolutePath().normalize();
            Path target = base.resolve(path.replaceFirst("^/+", "")).normalize();
            if (!target.startsWith(base) || target.equals(base)) {
                return null;
            }
            File f = target.toFile();
            return f.isFile() ? f : null;
        } catch (RuntimeException e) { // InvalidPathException and the like
            return null;
        }
    }

    private static void sendText(HttpExchange ex, int code, String text, boolean head) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        if (head) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Args: [folder (default {@value #FILES})] [port (default 8080)]. Runs until killed. */
    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : FILES);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        if (!folder.isDirectory()) {
            System.err.println("Not a folder: " + folder.getAbsolutePath());
            System.exit(2);
        }
        DataServer ds = new DataServer(folder, port).start();
        System.out.println("Data server on 127.0.0.1:" + ds.getPort() + " serving " + folder.getPath());
        Runtime.getRuntime().addShutdownHook(new Thread(ds::stop));
        Thread.currentThread().join(); // the server threads are daemons; keep the JVM alive
    }
}
