/*
 * Dumps a throwable's stack trace into a new log file in a private crash directory, and reports
 * any write error only to the log. LogUtils.clearExpired reads the same directory through
 * getCrashDir and prunes old files there.
 */
package com.m3839.sdk.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes a crash's stack trace to a file under the app's files.
 */
public class CrashFileUtils {
    public static final String DIR = "hykb_crash";

    public static File getCrashDir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    public static void saveCrashInfoInFile(Context context, Throwable e) {
        // Without a context there is no files directory, so nothing is written.
        if (context == null) return;
        try {
            File dir = getCrashDir(context);
            dir.mkdirs();
            // The name uses the current time in milliseconds, so each crash gets its own file.
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")));
            e.printStackTrace(writer);
            writer.close();
        } catch (Exception ex) {
            LogUtils.e("CrashFileUtils", ex.toString());
        }
    }
}
