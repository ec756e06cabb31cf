/*
 * Gives the upload classes two entry points into the library client's request path, both taking
 * the same six arguments in the same order. execute() passes them to the library's own sendRequest
 * and wraps the RequestHandle it returns in an UploadResult. createWorker() asks the library's
 * newAsyncHttpRequest factory for the Runnable that sends the request and delivers the response to
 * the UploadRequest. The constructor forwards its three arguments unchanged to the library
 * constructor, so port and exception handling behave as the library defines them.
 */
package com.network.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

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
    protected UploadResult execute(DefaultHttpClient httpClient,
                                   HttpContext httpContext,
                                   HttpUriRequest webRequest,
                                   String contentType,
                                   UploadRequest responseHandler,
                                   Context context) {
        return new UploadResult(sendRequest(httpClient,
                                            httpContext,
                                            webRequest,
                                            contentType,
                                            responseHandler,
                                            context
        ));
    }

    // Builds the worker that sends the request and hands the response to the handler
    protected Runnable createWorker(DefaultHttpClient httpClient,
                                    HttpContext httpContext,
                                    HttpUriRequest webRequest,
                                    String contentType,
                                    UploadRequest responseHandler,
                                    Context context) {
        // The Runnable comes back unstarted: nothing is sent until the caller runs it, on whatever
        // thread it picks.
        return newAsyncHttpRequest(httpClient,
                                   httpContext,
                                   webRequest,
                                   contentType,
                                   responseHandler,
                                   context
        );
    }
}
