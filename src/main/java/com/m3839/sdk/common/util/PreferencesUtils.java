/*
 * Reads and clears the user store that SharedDataUtil owns, with a context the caller passes in
 * instead of CommonMananger's.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

/**
 * The single-game flow's view of the store that SharedDataUtil keeps.
 */
public class PreferencesUtils {

    public static long getFirstTime(Context context) {
        // Seconds since the epoch of the first saved login; 0 when no login was ever saved.
        return SharedDataUtil.prefs(context).getLong(SharedDataUtil.KEY_FIRST_TIME, 0);
    }

    public static String getUserState(Context context) {
        // Defaults to an empty string, unlike SharedDataUtil.getUserState, which gives null.
        return SharedDataUtil.prefs(context).getString(SharedDataUtil.KEY_STATE, "");
    }

    // 只有存着的用户才有实名状态
    public static int getRealNameStatus(Context context, String uid) {
        String state = getUserState(context);
        // The state is "uid|type|token", so the first part is the stored uid; for example, a state
        // of "42|a|t" with uid "42" returns the stored status.
        if (!state.isEmpty() && state.split("\\|")[0].equals(uid)) {
            return SharedDataUtil.prefs(context).getInt(SharedDataUtil.KEY_IDCARD, 0);
        }
        return 0;
    }

    public static void clearCache(Context context) {
        // Wipes the whole file, first login time included.
        SharedDataUtil.prefs(context).edit().clear().apply();
    }
}
