/*
 * Process and package helpers: ending the app's processes, hashing the signing certificate, and
 * testing whether the app is in the foreground.
 */
package com.m3839.sdk.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;

import com.m3839.sdk.common.EncryptHelper;

import java.util.List;

public class AppUtils {

    /**
     * Ends every process of the app, this one last.
     */
    public static void killAllProcess(Activity activity) {
        if (activity != null) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // Matching the uid picks this app's other processes. The own pid is skipped
                    // here and killed last, because killing it would end this loop.
                    if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                        Process.killProcess(info.pid);
                    }
                }
            }
        }
        // This runs even with a null activity, so the current process always ends.
        Process.killProcess(Process.myPid());
    }

    /**
     * md5 of the app's signing certificate, "" when it has none.
     */
    @SuppressWarnings("deprecation")
    public static String getSignInfo(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // Only the first signature is hashed, giving 32 lowercase hex characters; no
            // signatures or a failed lookup give "".
            if (signatures != null && signatures.length > 0) {
                return EncryptHelper.md5(signatures[0].toCharsString());
            }
        } catch (Exception e) {
            LogUtils.e("AppUtils", e.toString());
        }
        return "";
    }

    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only a process named exactly as the package, at foreground importance, counts as
                // foreground, so other processes of the app do not. A null list counts as
                // background.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.equals(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }
}
