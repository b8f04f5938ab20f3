/*
 * Checks three things. Setting the context installs CrashHandler as the default uncaught-exception
 * handler. A crash is written as one file in the crash directory and passed on to the handler that
 * was default before. LogUtils.clearExpired deletes a crash file only once it is old.
 */
package com.m3839.sdk.common;

import android.content.Context;

import com.m3839.sdk.common.util.CrashFileUtils;
import com.m3839.sdk.common.util.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashIsWrittenToAFileHandedOnAndExpiredFilesAreCleared() throws Exception {
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn.add(e);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(previous);
        Context context = RuntimeEnvironment.getApplication();
        CommonMananger.getInstance().setContext(context);
        // setContext is called twice, so a repeated call is covered too: exactly one file and one
        // handed-on crash are still expected.
        CommonMananger.getInstance().setContext(context);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.instance, handler);

        RuntimeException crash = new RuntimeException("boom in game");
        handler.uncaughtException(Thread.currentThread(), crash);
        // Restores the test's own handler so CrashHandler does not stay installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        assertEquals(1, handedOn.size());
        assertSame(crash, handedOn.get(0));
        File[] files = CrashFileUtils.getCrashDir(context).listFiles();
        assertEquals(1, files.length);
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), "UTF-8").contains("boom in game"));

        LogUtils.clearExpired();
        assertTrue(files[0].exists());
        // Backdated by eight days (8 × 86,400,000 ms). The fresh file survived the first clear;
        // the backdated one must go.
        files[0].setLastModified(System.currentTimeMillis() - 8 * 86400000L);
        LogUtils.clearExpired();
        assertEquals(0, CrashFileUtils.getCrashDir(context).listFiles().length);
    }
}
