package com.m3839.sdk.login;

/**
 * What LoginService reports back to LoginManager.
 */
public interface LoginEvents {
    void onInitSuccess(InitResult initResult);

    /**
     * Init failures come here too, with the server's code or a network code.
     */
    void onLoginError(int code, String msg);

    void showMaintenance(InitResult result);

    void showNetworkBadDialog();
}
