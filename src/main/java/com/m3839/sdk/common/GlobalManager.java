/*
 * Holds one shared HTTP manager for the process and fills the common headers each request gets.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.HttpManager;
import com.m3839.sdk.common.http.IHttpManager;

import java.util.Map;

/**
 * Hands out the one http manager and the headers every API request carries.
 */
public class GlobalManager {
    private final IHttpManager httpManager = new HttpManager();

    public static class SingletonHolder {
        public static final GlobalManager instance = new GlobalManager();
    }

    public static GlobalManager getInstance() {
        return SingletonHolder.instance;
    }

    public IHttpManager getHttpManager() {
        return httpManager;
    }

    // 公共请求头，调用方已设置的值保留
    public void handlerApiHeader(Map<String, String> headers) {
        // Only sdkVersion is kept when the caller already set it. gameId and packageName overwrite
        // caller values and are skipped when their source is null.
        CommonMananger manager = CommonMananger.getInstance();
        if (!headers.containsKey("sdkVersion")) {
            headers.put("sdkVersion", manager.getSDKVersion());
        }
        if (manager.getGameId() != null) {
            headers.put("gameId", manager.getGameId());
        }
        if (manager.getContext() != null) {
            headers.put("packageName", manager.getContext().getPackageName());
        }
    }
}
