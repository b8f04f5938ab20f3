package com.m3839.sdk.anti;

/**
 * Holds the callback and a strategy, defaulting to DefaultStrategy.
 */
public class AntiPresenterImpl implements IAntiPresenterHolder {
    public static final String TAG = AntiPresenterImpl.class.getSimpleName();
    public IAntiCallback callback;
    public IStrategy strategy = new DefaultStrategy();

    public AntiPresenterImpl(IAntiCallback callback) {
        this.callback = callback;
    }
}
