/*
 * A view reports whether it is finishing and can show the network notice.
 */
package com.m3839.sdk.common.interfaces;

public interface IBaseView {
    boolean isFinishing();

    void showNetworkBadDialog();
}
