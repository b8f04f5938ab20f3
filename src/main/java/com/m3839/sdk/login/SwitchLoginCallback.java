package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.login.listener.HykbInitListener;

/**
 * Login started by the anti-addiction dialog's switch-account button; the result goes to the
 * init listener's onSwitchUser and, on success, the checks restart as in switchAccount.
 */
public class SwitchLoginCallback implements LoginCallback {
    private final LoginEngine engine;
    private final HykbInitListener listener;
    private final Activity activity;

    public SwitchLoginCallback(LoginEngine engine, HykbInitListener listener, Activity activity) {
        this.engine = engine;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onLoginFailure(CommonRespCodeBean respCodeBean) {
        if (listener != null) {
            // A failed switch hands on no user, only the failure code.
            listener.onSwitchUser(false, respCodeBean.getCode(), null);
        }
    }

    @Override
    public void onLoginSuccess(int code, String msg) {
        if (listener != null) {
            // engine.user was set by the login answer before this callback runs.
            listener.onSwitchUser(true, code, engine.user);
        }
        // The anti token is reset before the checks restart, so they do not reuse the previous
        // user's anti token.
        AntiManager.getInstance().resetAntiToken();
        HykbLogin.checkAnti(activity);
        HykbLogin.userStatusCheck(activity);
    }
}
