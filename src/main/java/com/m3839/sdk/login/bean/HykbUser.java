/*
 * Value object for the logged-in user. Every field except the access token is fixed at
 * construction; LoginResultHandler sets the token right after building the user.
 */
package com.m3839.sdk.login.bean;

/**
 * The logged-in user as the game sees it.
 */
public class HykbUser {
    private final String userId;
    private final String nick;
    private final String type;
    private final String token;
    /**
     * The only field that can change after construction.
     */
    private String accessToken;

    /**
     * The order is uid, nick, type, token, unlike SharedDataUtil.saveUser's uid, type, token,
     * nick.
     */
    public HykbUser(String userId, String nick, String type, String token) {
        this.userId = userId;
        this.nick = nick;
        this.type = type;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
