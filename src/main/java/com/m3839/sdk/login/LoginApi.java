package com.m3839.sdk.login;

/**
 * Marker for the login module's server API (LoginService).
 */
public interface LoginApi {
}
