/*
 * Sends logcat output through two static switches and deletes crash logs past their age. Info
 * output needs both log and debug to be on. Error output needs only log. clearExpired needs
 * CommonMananger's context before it can find the crash directory.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.util.Log;

import com.m3839.sdk.common.CommonMananger;

import java.io.File;

public class LogUtils {
    // 崩溃日志保留天数
    private static final long EXPIRE_MILLIS = 7 * 86400000L;
    /**
     * log starts on and debug starts off, so until setDebug(true) only errors print.
     */
    private static boolean log = true;
    private static boolean debug;

    public static void setLog(boolean log) {
        LogUtils.log = log;
    }

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    // 调试信息只在 debug 打开时输出，错误信息总是输出，setLog(false) 关闭全部
    public static void i(String tag, String msg) {
        if (log && debug) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (log) Log.e(tag, msg);
    }

    /**
     * Deletes crash files older than the kept days.
     */
    public static void clearExpired() {
        // Before CommonMananger holds a context there is nowhere to look, so nothing is deleted.
        Context context = CommonMananger.getInstance().getContext();
        if (context == null) return;
        // listFiles gives null when the directory does not exist yet, for example before any crash
        // was saved.
        File[] files = CrashFileUtils.getCrashDir(context).listFiles();
        if (files == null) return;
        long now = System.currentTimeMillis();
        for (File file : files) {
            // Age is taken from the last-modified time, so a file exactly seven days old stays and
            // an eight-day-old file goes; a failed delete is ignored.
            if (now - file.lastModified() > EXPIRE_MILLIS) {
                file.delete();
            }
        }
    }
}
