package com.m3839.sdk.single;

/**
 * Request paths of the single-game flow, relative to the server host.
 */
public class FcmRequests implements FcmModel {
    // The path the login switch sign covers.
    public static final String loginSwitchUrl = "game/init/loginSwitch";
}
