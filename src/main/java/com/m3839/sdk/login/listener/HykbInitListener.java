package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

/**
 * Game listener of the older init (HykbLogin.initSdk); a null user means no cached login.
 */
public interface HykbInitListener {
    void onInitSuccess(HykbUser user);

    void onInitError(int code, String msg);

    /**
     * On failure the user is null and code is the login's failure code.
     */
    void onSwitchUser(boolean success, int code, HykbUser user);
}
