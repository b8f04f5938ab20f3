/*
 * Reports whether this call came less than 1000 ms after the previous call, with the last time
 * shared by every caller.
 */
package com.m3839.sdk.common.util;

import android.os.SystemClock;

public class ConditionUtils {
    private static long lastTime;

    // 一秒内的第二次调用算作重复
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // lastTime is 0 only before the first call, so the first call never counts as fast.
        boolean fast = lastTime > 0 && now - lastTime < 1000;
        lastTime = now;
        return fast;
    }
}
