/*
 * Runs a self-rescheduling status poll on a main-looper Handler. start stores the listener, sets
 * the running flag and checks at once. Each check posts the game id, the stored user id and the
 * token to the status URL. Each answer or error then either schedules the next check or stops the
 * poll and tells the listener. One Runnable is removed before every post, so at most one check
 * waits on the handler at a time.
 */
package com.m3839.sdk.user;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.helper.URLHelper;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.user.listener.UserListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server now and then whether the logged-in user may go on playing, every `interval`
 * seconds the server names. Status 1 (invalid user) and 2 (exit game) stop the check.
 */
public class UserManager {
    private static final String TAG = "UserManager";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UserListener listener;
    /**
     * Delay in seconds between checks. It starts at 60 and is replaced only by a positive interval
     * from an answer, so it carries over to later starts.
     */
    private int interval = 60;
    /**
     * Cleared by stop, so a late error or answer no longer reschedules.
     */
    private boolean running;

    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    public static class InstanceHolder {
        public static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Checks at once; a schedule left by an earlier start is dropped.
     */
    public void start(Activity activity, UserListener listener) {
        this.listener = listener;
        running = true;
        handler.removeCallbacks(checkRunnable);
        check();
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(checkRunnable);
    }

    private void schedule() {
        if (!running) return;
        handler.removeCallbacks(checkRunnable);
        // interval * 1000L multiplies in long, so 60 becomes a 60000 ms delay with no int
        // overflow.
        handler.postDelayed(checkRunnable, interval * 1000L);
    }

    private void check() {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", CommonMananger.getInstance().getGameId());
        params.put("uid", SharedDataUtil.getUserId());
        params.put("token", SharedDataUtil.getToken());
        GlobalManager.getInstance().getHttpManager().requestPost(URLHelper.USER_STATUS, params, null, new SimpleHttpRequestListener() {
            @Override
            public void onResult(String s) {
                LogUtils.i(TAG, "user status:" + s);
                try {
                    onAnswer(new JSONObject(s));
                } catch (JSONException e) {
                    LogUtils.e(TAG, "user status bad answer:" + s);
                    // A body that is not JSON is handled like a network error: the poll goes on at
                    // the current interval.
                    schedule();
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.e(TAG, "user status error:" + code + "," + msg);
                schedule();
            }
        });
    }

    private void onAnswer(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // Any code other than 1000, or a missing data object, keeps the poll going with the
        // interval unchanged.
        if (json.optInt("code") != 1000 || data == null) {
            schedule();
            return;
        }
        // Example: data {"interval":30,"status":0} makes the next delay 30 s. A missing or zero
        // interval reads as 0 through optInt and keeps the old value.
        if (data.optInt("interval") > 0) {
            interval = data.optInt("interval");
        }
        int status = data.optInt("status");
        if (status == 1 || status == 2) {
            // Stopping before the listener runs means a listener that calls start again gets a
            // fresh poll that this stop cannot cancel.
            stop();
            if (listener != null) {
                if (status == 1) {
                    listener.onUserStatusError();
                } else {
                    listener.onGameExit();
                }
            }
        } else {
            schedule();
        }
    }
}
