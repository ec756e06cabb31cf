package com.network.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Receives the response of an upload: override onSuccess and onFailure. In synchronous mode
 * (see SyncRequestHandler) both are called on the thread that runs the request.
 */
public abstract class UploadRequest extends AsyncHttpResponseHandler {
}
