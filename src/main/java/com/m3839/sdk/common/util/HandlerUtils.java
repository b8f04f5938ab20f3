/*
 * Runs a task on the main thread: at once when the caller is already on it, otherwise posted to
 * one handler bound to the main looper.
 */
package com.m3839.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Here the task has finished before this method returns; a posted task runs later.
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
