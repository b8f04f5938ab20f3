/*
 * Holds one shared login engine in Holder, with the current user, its token holder and the
 * caller's callback. An interactive login gives the answer to the box app's authorize fragment or
 * to the web dialog, each with its own callback object. A token login goes straight to
 * LoginResultHandler. LoginResultHandler fills user and tokenProvider and then reports through
 * whichever callback is set when the answer arrives.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;

/**
 * Runs a login (box app, web dialog or stored token) and holds the logged-in user.
 */
public class LoginEngine {
    private static final String TAG = "LoginEngine";

    /**
     * Set by LoginResultHandler on a successful login and cleared by logout.
     */
    public HykbUser user;
    public TokenProvider tokenProvider;
    /**
     * Only one callback is kept, so a new login replaces the callback of one still running.
     */
    public LoginCallback callback;
    /**
     * Bound to this engine, so results land in this engine's fields.
     */
    public LoginResultHandler handler = new LoginResultHandler(this);

    public static class Holder {
        /**
         * The instance is created when Holder is first used.
         */
        public static final LoginEngine instance = new LoginEngine();
    }

    /**
     * With the box app installed its authorize screen answers, else the web login dialog.
     */
    public void login(Activity activity, LoginCallback callback) {
        this.callback = callback;
        if (isHykbInstalled(activity)) {
            LogUtils.i(TAG, "login by hykb app");
            AuthorizeFragment fragment = new AuthorizeFragment();
            fragment.callback = new LoginBinder(this);
            FragmentManager manager = activity.getFragmentManager();
            // commitAllowingStateLoss avoids an exception after the activity saved its state, and
            // executePendingTransactions attaches the fragment before login returns.
            manager.beginTransaction().add(fragment, "hykb_authorize").commitAllowingStateLoss();
            manager.executePendingTransactions();
        } else {
            LogUtils.i(TAG, "login by web");
            LoginWebDialog dialog = new LoginWebDialog();
            dialog.callback = new LoginPresenter(this);
            dialog.show(activity);
        }
    }

    /**
     * Silent login with the stored user's token.
     */
    public void login(Activity activity, String uid, String nick, String type, String token, LoginCallback callback) {
        // The server answer reaches the callback through the handler's shared listener; no screen
        // is shown.
        this.callback = callback;
        LogUtils.i(TAG, "login by token, nick:" + nick);
        handler.loginByToken(uid, type, token);
    }

    public void logout(Activity activity) {
        // Clears both the in-memory user and the stored one; the callback is kept.
        user = null;
        tokenProvider = null;
        SharedDataUtil.clearCache();
    }

    public void release() {
        // With a null callback LoginResultHandler drops any later answer.
        callback = null;
    }

    private static boolean isHykbInstalled(Activity activity) {
        try {
            // getPackageInfo throws NameNotFoundException when that package is not installed.
            activity.getPackageManager().getPackageInfo("com.xmcy.hykb", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
