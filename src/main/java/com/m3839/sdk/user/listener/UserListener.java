package com.m3839.sdk.user.listener;

/**
 * What the user status check reports.
 */
public interface UserListener {
    /**
     * Status 1 in the check's answer.
     */
    void onUserStatusError();

    /**
     * Status 2 in the check's answer.
     */
    void onGameExit();
}
