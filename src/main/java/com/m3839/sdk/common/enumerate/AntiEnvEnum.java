package com.m3839.sdk.common.enumerate;

/**
 * Which kind of package the SDK runs in.
 */
public enum AntiEnvEnum {
    /**
     * Declared order gives PAY ordinal 0 and SINGLE ordinal 1.
     */
    PAY, SINGLE
}
