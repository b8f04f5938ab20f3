/*
 * Reports the seconds played to the server and turns the reply into manager callbacks. Each report
 * sends the game, the user's stored login and the last anti token. A good reply replaces the
 * token, is parsed into AntiData and is handed with its kind and the callback to the strategy,
 * after which onAntiLoadSuccess runs. Every failure goes to callback.showNetworkBadDialog. The
 * token is the only state kept between calls.
 */
package com.m3839.sdk.anti;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.bean.PopLinkInfo;
import com.m3839.sdk.common.helper.URLHelper;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AntiPresenterImpl implements IAntiPresenterHolder {
    public static final String TAG = AntiPresenterImpl.class.getSimpleName();
    public IAntiCallback callback;
    public IStrategy strategy = new DefaultStrategy();
    /**
     * Sent with every report, replaced by each good reply and emptied by clearToken.
     */
    public String antiToken = "";

    public AntiPresenterImpl(IAntiCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports the seconds played under the current anti token; the answer's kind picks the callback.
     */
    @Override
    public void setRemainingTime(long seconds) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", CommonMananger.getInstance().getGameId());
        params.put("uid", SharedDataUtil.getUserId());
        params.put("type", SharedDataUtil.getType());
        params.put("token", SharedDataUtil.getToken());
        params.put("antiToken", antiToken);
        params.put("time", seconds);
        LogUtils.i(TAG, "anti report time:" + seconds);
        GlobalManager.getInstance().getHttpManager().requestPost(URLHelper.ANTI_REPORT, params, null,
                new SimpleHttpRequestListener() {
                    @Override
                    public void onResult(String s) {
                        JSONObject data;
                        try {
                            JSONObject json = new JSONObject(s);
                            // A code other than 1000, malformed JSON or a parse exception ends in
                            // onError, and no token or state changes.
                            if (json.optInt("code") != 1000) {
                                onError(json.optInt("code"), json.optString("msg"));
                                return;
                            }
                            data = json.optJSONObject("data");
                        } catch (Exception e) {
                            onError(-1, e.getMessage());
                            return;
                        }
                        // A missing data object becomes empty, so the token is cleared, the
                        // numbers parse as 0 and the lists stay empty.
                        if (data == null) {
                            data = new JSONObject();
                        }
                        // The token is replaced before dispatch, so a callback that reports again
                        // already sends the new one.
                        antiToken = data.optString("antiToken", "");
                        strategy.dispatch(data.optInt("kind"), parse(data), callback);
                        // Runs after dispatch, so the manager's retry count is cleared only after
                        // the new state is applied.
                        callback.onAntiLoadSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e(TAG, "anti report error code:" + code + ",msg:" + msg);
                        // Network and server failures alike go to the manager's timeout handling,
                        // which may report again as a retry.
                        callback.showNetworkBadDialog();
                    }
                });
    }

    @Override
    public void clearToken() {
        antiToken = "";
    }

    /**
     * Missing fields read as 0. The "items" list feeds the heartbeat, and "antiItems" drives the
     * choice between dialog and float.
     */
    static AntiData parse(JSONObject data) {
        AntiData antiData = new AntiData();
        antiData.heartInterval = data.optInt("heartInterval");
        antiData.heartCount = data.optInt("heartCount");
        parseItems(data.optJSONArray("items"), antiData.items);
        parseItems(data.optJSONArray("antiItems"), antiData.antiItems);
        return antiData;
    }

    private static void parseItems(JSONArray array, List<AntiItem> out) {
        // Null arrays and entries that are not objects are skipped. A link is attached only when
        // the entry has one, so item.link may be null.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) continue;
            AntiItem item = new AntiItem();
            item.type = o.optInt("type");
            item.text = o.optString("text");
            item.countDown = o.optInt("countDown");
            JSONObject link = o.optJSONObject("link");
            if (link != null) {
                item.link = new PopLinkInfo(link.optString("name"), link.optString("url"));
            }
            out.add(item);
        }
    }
}
