package com.m3839.sdk.login.listener;

/**
 * Game listener of HykbLogin.init.
 */
public interface HykbV2InitListener {
    void onSucceed();

    void onFailed(int code, String msg);
}
