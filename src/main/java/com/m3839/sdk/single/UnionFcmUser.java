/*
 * Immutable user handed to the game; UnionFcmSDK builds it from HykbUser when the result code is
 * 100.
 */
package com.m3839.sdk.single;

/**
 * The logged-in user handed to the game.
 */
public class UnionFcmUser {
    private final String userId;
    private final String nick;
    /**
     * Copied from HykbUser.getAccessToken, which stays null until LoginResultHandler sets it.
     */
    private final String accessToken;

    public UnionFcmUser(String userId, String nick, String accessToken) {
        this.userId = userId;
        this.nick = nick;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
