package com.network.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Runs uploads on the served library's thread pool: execute() hands the worker over and returns
 * at once. SyncRequestHandler runs the same worker on the caller's thread instead.
 */
public class AsyncRequestHandler extends AsyncHttpClient {

    public AsyncRequestHandler(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        super(fixNoHttpResponseException, httpPort, httpsPort);
    }

    // Sets the Content-Type header and queues the worker on the library's thread pool; the
    // result wraps the library's handle for the queued request.
    protected UploadResult execute(a.a.a.a.i.b.k httpRequest,
                                   a.a.a.a.n.e httpContext,
                                   a.a.a.a.b.c.k webRequest,
                                   String contentType,
                                   UploadRequest request,
                                   Context context) {
        return new UploadResult(sendRequest(httpRequest,
                                            httpContext,
                                            webRequest,
                                            contentType,
                                            request,
                                            context
        ));
    }

    // Builds the worker that sends the request and hands the response to the handler
    protected Runnable createWorker(a.a.a.a.i.b.k httpRequest,
                                    a.a.a.a.n.e httpContext,
                                    a.a.a.a.b.c.k webRequest,
                                    String contentType,
                                    UploadRequest request,
                                    Context context) {
        return newAsyncHttpRequest(httpRequest,
                                   httpContext,
                                   webRequest,
                                   contentType,
                                   request,
                                   context
        );
    }
}
