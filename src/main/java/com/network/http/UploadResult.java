/*
 * Keeps the RequestHandle given at construction in a final field, so it never changes; null is
 * accepted.
 */
package com.network.http;

import com.loopj.android.http.RequestHandle;

/**
 * What execute() returns: the library's handle for the request, or null when the request has
 * already run (the synchronous path).
 */
public class UploadResult {

    private final RequestHandle handle;

    public UploadResult(RequestHandle handle) {
        this.handle = handle;
    }
}
