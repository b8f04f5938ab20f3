package com.m3839.sdk.single;

/**
 * Marker for the single-game requests.
 */
public interface FcmModel {
}
