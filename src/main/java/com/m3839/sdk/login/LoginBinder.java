package com.m3839.sdk.login;

/**
 * Holds the LoginEngine it was created with for authorize callbacks.
 */
public class LoginBinder implements AuthorizeFragment.AuthorizeListener{

    public final LoginEngine engine;

    public LoginBinder(LoginEngine engine) {
        this.engine = engine;
    }
}
