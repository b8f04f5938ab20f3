package com.m3839.sdk.login.listener;

/**
 * Game listener of anti-addiction exits (2005 exit game, 2006 dialog closed).
 */
public interface HykbAntiListener {
    void onAnti(int code, String msg);
}
