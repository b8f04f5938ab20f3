package com.m3839.sdk.login;

/**
 * The access token the last login answer gave.
 */
public class TokenData implements TokenProvider {
    /**
     * An empty string when the login answer had no accessToken.
     */
    public String accessToken;

    public TokenData(String accessToken) {
        this.accessToken = accessToken;
    }
}
