/*
 * Takes three kinds of sign-in answer: a sid from the web page, a sid from the box app, or a
 * stored token. Each one becomes a POST with the game id. Every request shares one listener, whose
 * body is parsed by onLoginAnswer. A success fills the engine's user and token holder, saves the
 * user and calls onLoginSuccess. Every failure, whether a bad code, bad JSON, a transport error or
 * a cancel, goes through fail.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.helper.URLHelper;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a sign-in answer (page sid, box app sid or stored token) into a login request, and its
 * answer into the engine's user and the login callback.
 */
public class LoginResultHandler {
    private static final String TAG = "LoginResultHandler";
    private final LoginEngine engine;

    /**
     * Results go to the engine's callback as it is when the answer arrives, not when the request
     * started.
     */
    private final SimpleHttpRequestListener loginListener = new SimpleHttpRequestListener() {
        @Override
        public void onResult(String s) {
            LogUtils.i(TAG, "login result:" + s);
            try {
                onLoginAnswer(new JSONObject(s));
            } catch (JSONException e) {
                // A body that is not JSON is reported as a network error.
                fail(CommonRespCodeBean.errorNetwork());
            }
        }

        @Override
        public void onError(int code, String msg) {
            LogUtils.e(TAG, "login error:" + code + "," + msg);
            // Transport errors keep their own code and message.
            fail(new CommonRespCodeBean(code, msg));
        }
    };

    public LoginResultHandler(LoginEngine engine) {
        this.engine = engine;
    }

    /**
     * The web page's answer: code 100 carries a sid.
     */
    public void onLoginCallback(String sid, int code, String msg) {
        // Any other code, such as a cancel on the page, becomes a failure with the page's own code
        // and message.
        if (code == 100) {
            loginBySid(sid);
        } else {
            fail(new CommonRespCodeBean(code, msg));
        }
    }

    /**
     * The box app's answer: RESULT_OK with a "sid" extra, anything else is a cancel.
     */
    public void onHykbCallback(int requestCode, int resultCode, Intent data) {
        // A null intent is treated like a missing sid.
        String sid = data != null ? data.getStringExtra("sid") : null;
        // For example, RESULT_OK with an empty sid still counts as a cancel.
        if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(sid)) {
            loginBySid(sid);
        } else {
            fail(CommonRespCodeBean.errorLoginCancel());
        }
    }

    /**
     * Sends the stored uid, type and token with the game id to the token login path.
     */
    public void loginByToken(String uid, String type, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", CommonMananger.getInstance().getGameId());
        params.put("uid", uid);
        params.put("type", type);
        params.put("token", token);
        GlobalManager.getInstance().getHttpManager().requestPost(URLHelper.LOGIN_TOKEN, params, null, loginListener);
    }

    private void loginBySid(String sid) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", CommonMananger.getInstance().getGameId());
        params.put("sid", sid);
        GlobalManager.getInstance().getHttpManager().requestPost(URLHelper.LOGIN_SID, params, null, loginListener);
    }

    private void onLoginAnswer(JSONObject json) {
        // optInt gives 0 for a missing code, so such a body fails.
        int code = json.optInt("code");
        String msg = json.optString("msg");
        if (code != 1000) {
            fail(new CommonRespCodeBean(code, msg));
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // Without a data object every field becomes "" and the id-card status 0, yet the user is
        // still saved.
        if (data == null) {
            data = new JSONObject();
        }
        String uid = data.optString("uid");
        String nick = data.optString("nick");
        String type = data.optString("type");
        String token = data.optString("token");
        String accessToken = data.optString("accessToken");
        // The user is set before the callback runs, so a callback such as SwitchLoginCallback can
        // read engine.user.
        engine.user = new HykbUser(uid, nick, type, token);
        engine.user.setAccessToken(accessToken);
        engine.tokenProvider = new TokenData(accessToken);
        // The argument order differs from HykbUser's constructor: uid, type, token, then nick.
        SharedDataUtil.saveUser(uid, type, token, nick, data.optInt("idcardStatus"));
        if (engine.callback != null) {
            engine.callback.onLoginSuccess(code, msg);
        }
    }

    private void fail(CommonRespCodeBean error) {
        // With no callback the failure is dropped silently.
        if (engine.callback != null) {
            engine.callback.onLoginFailure(error);
        }
    }
}
