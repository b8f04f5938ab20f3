package com.m3839.sdk.single;

import android.app.Activity;

import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;

/**
 * Entry point of the single-game flow: policy, login switch, login and anti-addiction.
 */
public class UnionFcmSDK {
    private static final String TAG = "UnionFcmSDK";

    public static void setDebug(boolean debug) {
        HykbLogin.setDebug(debug);
    }

    /**
     * Code 100 is success and hands on the logged-in user; any other code is a failure.
     */
    public static void init(Activity activity, UnionFcmParam param, final UnionV2FcmListener listener) {
        // Every call uses the same singleton manager, each time with a new wrapping listener.
        FcmLoginManager.SingletonHolder.INSTANCE.init(activity, param, new UnionFcmListener() {
            @Override
            public void onFcm(int code, String msg) {
                LogUtils.i(TAG, "onFcm code:" + code + ",msg:" + msg);
                // With no listener, the result is only logged.
                if (listener == null) {
                    return;
                }
                if (code == 100) {
                    // The user is read when the result arrives; if none is set, onSucceed gets
                    // null.
                    HykbUser hykbUser = HykbLogin.getUser();
                    UnionFcmUser user = null;
                    if (hykbUser != null) {
                        user = new UnionFcmUser(hykbUser.getUserId(), hykbUser.getNick(), hykbUser.getAccessToken());
                    }
                    listener.onSucceed(user);
                } else {
                    listener.onFailed(code, msg);
                }
            }
        });
    }
}
