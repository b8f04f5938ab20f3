/*
 * Shows a short toast with CommonMananger's context from any thread, handing the call to the main
 * thread when needed.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

import com.m3839.sdk.common.CommonMananger;

public class ToastUtil {

    public static void showToast(final String msg) {
        final Context context = CommonMananger.getInstance().getContext();
        // Without a context the message is dropped silently.
        if (context == null) return;
        // Toasts are made and shown on the main thread, so a background caller's request goes
        // through HandlerUtils.
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
