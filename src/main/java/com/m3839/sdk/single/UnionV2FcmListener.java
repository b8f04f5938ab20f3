package com.m3839.sdk.single;

/**
 * Result of UnionFcmSDK.init as the game receives it.
 */
public interface UnionV2FcmListener {
    void onSucceed(UnionFcmUser user);

    /**
     * Receives the code and message the SDK reports when the init fails.
     */
    void onFailed(int code, String msg);
}
