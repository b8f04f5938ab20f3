/*
 * Callbacks for one load: a result object, or an error code with a message.
 */
package com.m3839.sdk.common.interfaces;

public interface OnRequestListener {
    void loadSuccess(Object o);

    void loadFailure(int code, String msg);
}
