/*
 * Holds a final reference to its LoginEngine, acting as a web-dialog listener.
 */
package com.m3839.sdk.login;

public class LoginPresenter implements LoginWebDialog.WebDialogListener {
    public final LoginEngine owner;

    public LoginPresenter(LoginEngine engine) {
        this.owner = engine;
    }

}
