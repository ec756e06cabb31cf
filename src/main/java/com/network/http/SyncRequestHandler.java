package com.network.http;

import android.content.Context;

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
    protected UploadResult execute(a.a.a.a.i.b.k httpRequest,
                                   a.a.a.a.n.e httpContext,
                                   a.a.a.a.b.c.k webRequest,
                                   String contentType,
                                   UploadRequest request,
                                   Context context) {
        if (contentType != null) {
            webRequest.a("Content-Type", contentType);
        }
        // Flag the request as synchronous before its worker is built, since the worker runs on
        // this thread below.
        request.setUseSynchronousMode(true);
        Runnable uploadTask = createWorker(httpRequest,
                                           httpContext,
                                           webRequest,
                                           contentType,
                                           request,
                                           context
        );
        uploadTask.run();
        // run() has already finished the whole upload here, so the result wraps null and there is
        // nothing left to wait for.
        return new UploadResult(null);
    }
}
