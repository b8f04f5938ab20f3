package com.m3839.sdk.anti.listener;

/**
 * Result of the real-name page.
 */
public interface AntiRealNameListener {
    void onAntiRealNameListener(int code, String msg);
}
