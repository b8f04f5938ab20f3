package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

/**
 * Game listener of HykbLogin.login(activity) and switchAccount(activity).
 */
public interface HykbUserListener {
    void onLoginSucceed(HykbUser user);

    void onLoginFailed(int code, String msg);

    void onSwitchUser(HykbUser user);
}
