package com.m3839.sdk.login;

/**
 * What the init request answers: election (0 = no user status check), validity (days a stored
 * user logs in silently) and the maintenance notice.
 */
public class InitResult {
    /**
     * Missing fields read as 0 or "" because LoginService uses optInt and optString.
     */
    public int election;
    public int validity;
    public String notice;
}
