/*
 * Sends the init request with the game id and passes its outcome to the LoginEvents. Bad JSON,
 * transport errors and any code other than 1000 go to onLoginError. Status 1 goes to
 * showMaintenance and stops there. Otherwise the game's anti status, name and icon are stored on
 * CommonMananger, init is marked ok, and onInitSuccess follows.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.helper.URLHelper;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The init request; its answer goes to the LoginEvents (LoginManager).
 */
public class LoginService implements LoginApi {
    private static final String TAG = "LoginService";
    private final LoginEvents events;

    public LoginService(LoginEvents events) {
        this.events = events;
    }

    public void init() {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", CommonMananger.getInstance().getGameId());
        GlobalManager.getInstance().getHttpManager().requestPost(URLHelper.INIT, params, null, new SimpleHttpRequestListener() {
            @Override
            public void onResult(String s) {
                LogUtils.i(TAG, "init result:" + s);
                try {
                    onInitAnswer(new JSONObject(s));
                } catch (JSONException e) {
                    // A body that is not JSON is reported with the network error's code and
                    // message.
                    CommonRespCodeBean error = CommonRespCodeBean.errorNetwork();
                    events.onLoginError(error.getCode(), error.getMsg());
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e(TAG, "init error:" + code + "," + msg);
                // Transport errors keep their own code and message.
                events.onLoginError(code, msg);
            }
        });
    }

    private void onInitAnswer(JSONObject json) {
        int code = json.optInt("code");
        // A missing code reads as 0 and is treated as an error.
        if (code != 1000) {
            events.onLoginError(code, json.optString("msg"));
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // Without a data object, election and validity are 0 and the notice is "".
        if (data == null) {
            data = new JSONObject();
        }
        // The result is built before the maintenance check so that showMaintenance gets the
        // notice.
        InitResult result = new InitResult();
        result.election = data.optInt("election");
        result.validity = data.optInt("validity");
        result.notice = data.optString("notice");
        // Status 1: the game is under maintenance, the notice is shown instead of going on.
        if (data.optInt("status") == 1) {
            // Returning here skips setInitOk and the stored game data.
            events.showMaintenance(result);
            return;
        }
        CommonMananger manager = CommonMananger.getInstance();
        // A missing antiStatus is stored as 0.
        manager.setAntiStatus(data.optInt("antiStatus"));
        manager.setGameName(data.optString("gameName"));
        manager.setGameIcon(data.optString("gameIcon"));
        // Init is marked ok before onInitSuccess runs, so the listener already sees it.
        manager.setInitOk(true);
        events.onInitSuccess(result);
    }
}
