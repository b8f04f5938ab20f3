package com.m3839.sdk.login;

import com.m3839.sdk.common.bean.CommonRespCodeBean;

/**
 * Outcome of one login (web dialog, box app or cached token).
 */
public interface LoginCallback {
    void onLoginFailure(CommonRespCodeBean respCodeBean);

    /**
     * code is the server's answer code, always 1000 when it comes from LoginResultHandler.
     */
    void onLoginSuccess(int code, String msg);
}
