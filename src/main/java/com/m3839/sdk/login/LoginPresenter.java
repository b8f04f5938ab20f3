package com.m3839.sdk.login;

/**
 * Holds the LoginEngine it was created with for web dialog callbacks.
 */
public class LoginPresenter implements LoginWebDialog.WebDialogListener {
    public final LoginEngine engine;

    public LoginPresenter(LoginEngine engine) {
        this.engine = engine;
    }

}
