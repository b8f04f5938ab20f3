package com.m3839.sdk.login;

/**
 * Marker for what holds the access token of the logged-in user (TokenData).
 */
public interface TokenProvider {
}
