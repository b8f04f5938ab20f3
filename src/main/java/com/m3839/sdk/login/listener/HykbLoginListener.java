package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

/**
 * Game listener of the older login and switchAccount forms.
 */
public interface HykbLoginListener {
    /**
     * On failure, LoginCallbackImpl passes this code on to the single-game result.
     */
    void onLoginFinished(boolean success, int code, HykbUser user);
}
