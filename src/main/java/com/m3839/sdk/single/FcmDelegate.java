package com.m3839.sdk.single;

/**
 * Marker for the object that joins the single-game model and view.
 */
public interface FcmDelegate {
}
