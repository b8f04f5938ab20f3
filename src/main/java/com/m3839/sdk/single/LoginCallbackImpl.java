package com.m3839.sdk.single;

import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbLoginListener;

/**
 * Result of an interactive login started by FcmLoginManager.
 */
public class LoginCallbackImpl implements HykbLoginListener {
    private static final String TAG = "LoginCallbackImpl";

    public final FcmLoginManager manager;

    public LoginCallbackImpl(FcmLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoginFinished(boolean success, int code, HykbUser user) {
        LogUtils.i(TAG, "onLoginFinished success:" + success + ",code:" + code);
        if (success) {
            // 100 is the single-game success code that UnionFcmSDK turns into onSucceed.
            manager.notifyFcm(100, "Login Success");
            // The policy dialog stays open behind the login until it succeeds.
            if (null != manager.policyDialog) {
                manager.policyDialog.dismiss();
            }
        } else {
            // The login's own code is passed on, with a fixed message.
            manager.notifyFcm(code, "Login Failed");
        }
    }
}
