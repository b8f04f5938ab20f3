package com.m3839.sdk.common.http.listener;

/**
 * Answer of one request, called on the main thread.
 */
public abstract class SimpleHttpRequestListener {
    public abstract void onResult(String s);

    /**
     * From HttpManager, code is always 2001 and msg carries the HTTP status.
     */
    public abstract void onError(int code, String msg);
}
