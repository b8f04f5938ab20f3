package com.m3839.sdk.anti;

import com.m3839.sdk.common.interfaces.IBasePresenter;

/**
 * Adds only the report and token calls to IBasePresenter.
 */
public interface IAntiPresenter extends IBasePresenter {
    /** Reports the seconds played under the current anti token and asks the server what follows. */
    void setRemainingTime(long seconds);

    /** Drops the anti token, so the next report starts a new one. */
    void clearToken();
}
