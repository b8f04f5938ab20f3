package com.m3839.sdk.anti;

/**
 * Turns a parsed server answer (its kind and data) into the one callback method.
 */
public interface IStrategy {
    /**
     * DefaultStrategy makes no call for a kind outside 0 to 4.
     */
    void dispatch(int kind, AntiData antiData, IAntiCallback callback);
}
