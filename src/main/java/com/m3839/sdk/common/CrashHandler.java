/*
 * Uncaught-exception hook installed by CommonMananger.setContext. It prints the throwable, saves
 * it to a local file through CrashFileUtils using the stored context, and then forwards the crash
 * to whatever handler was the default before it.
 */
package com.m3839.sdk.common;

import android.content.Context;

import com.m3839.sdk.common.util.CrashFileUtils;

/**
 * @Desc 捕获程序崩溃日志到本地
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public static CrashHandler instance;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (e != null) {
            e.printStackTrace();
            CrashFileUtils.saveCrashInfoInFile(context, e);
        }

        // 如果有系统处理器，将异常交给它处理
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
