package com.m3839.sdk.common.http;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;

import java.util.Map;

/**
 * HttpManager answers each call once, on the main thread.
 */
public interface IHttpManager {
    /**
     * Posts params as a form; url is relative to the server in the config file.
     */
    void requestPost(String url, Map<String, Object> params, Map<String, String> headers, SimpleHttpRequestListener listener);
}
