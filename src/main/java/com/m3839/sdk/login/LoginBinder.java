/*
 * Holds a final reference to its LoginEngine, acting as an authorize-fragment listener.
 */
package com.m3839.sdk.login;

public class LoginBinder implements AuthorizeFragment.AuthorizeListener{

    public final LoginEngine owner;

    public LoginBinder(LoginEngine engine) {
        this.owner = engine;
    }
}
