package com.m3839.sdk.single;

/**
 * Raw result of the single-game flow: code 100 is success.
 */
public interface UnionFcmListener {
    void onFcm(int code, String msg);
}
