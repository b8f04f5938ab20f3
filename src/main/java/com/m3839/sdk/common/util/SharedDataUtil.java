/*
 * Stores the logged-in user in one private preferences file. saveUser joins uid, type and token
 * into one state string, and the getters split it apart again. LoginResultHandler writes here
 * after each successful login, and LoginEngine.logout wipes the file. The methods without a
 * context take it from CommonMananger, so that context must be set first.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.enumerate.AntiEnvEnum;

/**
 * The one store of the logged-in user: state "uid|type|token", nick, first login time (seconds) and
 * id-card status.
 */
public class SharedDataUtil {
    public static final String NAME = "hykb_sdk_user";
    public static final String KEY_STATE = "user_state";
    public static final String KEY_NICK = "user_nick";
    public static final String KEY_FIRST_TIME = "login_first_time";
    public static final String KEY_IDCARD = "user_idcard_status";

    /**
     * Package-private so PreferencesUtils can open the same file with its own context.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Depends on CommonMananger already holding a context.
     */
    private static SharedPreferences prefs() {
        return prefs(CommonMananger.getInstance().getContext());
    }

    public static void saveUser(String uid, String type, String token, String nick, int idcardStatus) {
        SharedPreferences prefs = prefs();
        // A "|" inside uid, type or token would shift the parts that statePart reads back.
        SharedPreferences.Editor editor = prefs.edit()
                .putString(KEY_STATE, uid + "|" + type + "|" + token)
                .putString(KEY_NICK, nick)
                .putInt(KEY_IDCARD, idcardStatus);
        // The first login time is written once and survives later logins; only clearCache resets
        // it, and it is stored in seconds, as milliseconds / 1000.
        if (prefs.getLong(KEY_FIRST_TIME, 0) <= 0) {
            editor.putLong(KEY_FIRST_TIME, System.currentTimeMillis() / 1000);
        }
        // apply writes to disk in the background, but reads through the same preferences object
        // see the new values at once.
        editor.apply();
    }

    public static String getUserState() {
        // Null when no user is stored.
        return prefs().getString(KEY_STATE, null);
    }

    public static String getUserNick() {
        return prefs().getString(KEY_NICK, "");
    }

    private static String statePart(int index) {
        String state = getUserState();
        if (TextUtils.isEmpty(state)) return "";
        // split drops trailing empty parts, so "u|t|" yields two parts and the length check turns
        // the token into "".
        String[] parts = state.split("\\|");
        return parts.length > index ? parts[index] : "";
    }

    public static String getUserId() {
        return statePart(0);
    }

    public static String getType() {
        return statePart(1);
    }

    public static String getToken() {
        return statePart(2);
    }

    public static long getLoginFirstTime() {
        return prefs().getLong(KEY_FIRST_TIME, 0);
    }

    public static int getUserIdcardStatus() {
        return prefs().getInt(KEY_IDCARD, 0);
    }

    public static boolean isPayDownload() {
        // True only when CommonMananger's anti environment is PAY.
        return CommonMananger.getInstance().getAntiEnvEnum() == AntiEnvEnum.PAY;
    }

    public static void clearCache() {
        // Removes every key, including the first login time and the id-card status.
        prefs().edit().clear().apply();
    }
}
