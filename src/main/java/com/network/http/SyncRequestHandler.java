package com.network.http;

import android.content.Context;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Runs uploads synchronously: execute() drives the worker on the caller's thread and returns once
 * the upload has run.
 */
public class SyncRequestHandler extends AsyncRequestHandler {

    public SyncRequestHandler() {
        super(false, 80, 443);
    }

    // Runs the request on the calling thread instead of handing it to a background worker
    @Override
    protected UploadResult execute(DefaultHttpClient httpClient,
                                   HttpContext httpContext,
                                   HttpUriRequest webRequest,
                                   String contentType,
                                   UploadRequest responseHandler,
                                   Context context) {
        if (contentType != null) {
            webRequest.setHeader("Content-Type", contentType);
        }
        // Flag the handler as synchronous before the worker is built, since the worker runs on
        // this thread below.
        responseHandler.setUseSynchronousMode(true);
        Runnable uploadTask = createWorker(httpClient,
                                           httpContext,
                                           webRequest,
                                           contentType,
                                           responseHandler,
                                           context
        );
        uploadTask.run();
        // run() has already finished the whole upload here, so the result wraps null and there is
        // nothing left to wait for.
        return new UploadResult(null);
    }
}
