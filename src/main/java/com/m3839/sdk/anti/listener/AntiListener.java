package com.m3839.sdk.anti.listener;

/**
 * What the game hears from the anti-addiction dialogs.
 */
public interface AntiListener {
    void onAntiCloseDialogListener();

    void onAntiExitGameListener();

    /**
     * AntiDialog calls this only when AntiManager has a listener set.
     */
    void onAntiSwitchLoginListener();
}
