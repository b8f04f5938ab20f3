/*
 * Loads the page from getUrl into a WebView with JavaScript on and exposes a bridge object under
 * JS_NAME. The page's login and real-name calls arrive off the main thread, are posted to it and
 * land in hooks that do nothing unless a subclass overrides them. The back key is consumed and
 * routed to onKeyCodeBackListener, so only the subclass decides what back does.
 */
package com.m3839.sdk.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.HandlerUtils;

/**
 * A web page in a dialog; the page answers through the JavaScript bridge named JS_NAME.
 */
public abstract class AbstractWebDialog extends BaseDialog {
    /**
     * The page must call the bridge under this exact name, so changing it means changing the page
     * too.
     */
    public static final String JS_NAME = "hykbSdk";
    /**
     * Set in initUI; null until the view is inflated.
     */
    public WebView webView;

    public abstract String getUrl();

    public void onKeyCodeBackListener() {
    }

    public void onLoginCallback(String sid, int code, String msg) {
    }

    public void onLoginClose() {
    }

    public void onRealNameCallback(int code, String msg) {
    }

    public void onRealNameClose(int code, String msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_abstract_web;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initUI() {
        webView = (WebView) rootView.findViewById(R.id.common_dialog_web_webView);
        // JavaScript and the bridge are set before loadUrl, so the first load of the page already
        // sees the bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), JS_NAME);
        webView.loadUrl(getUrl());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Other keys return false and get the default handling.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // A press sends both down and up. Acting only on up calls the hook once per press,
                // and returning true for both keeps the dialog from handling back itself.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    onKeyCodeBackListener();
                }
                return true;
            }
        });
        return dialog;
    }

    /**
     * Called by the page on a binder thread; each answer is handed to the main thread.
     */
    public class JsBridge {
        /**
         * The arguments are final so the posted runnable can carry them to the main thread
         * unchanged.
         */
        @JavascriptInterface
        public void loginCallback(final String sid, final int code, final String msg) {
            // Posting to the main thread lets the hooks touch views, which the bridge thread may
            // not do.
            HandlerUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onLoginCallback(sid, code, msg);
                }
            });
        }

        @JavascriptInterface
        public void loginClose() {
            HandlerUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onLoginClose();
                }
            });
        }

        @JavascriptInterface
        public void realNameCallback(final int code, final String msg) {
            HandlerUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onRealNameCallback(code, msg);
                }
            });
        }

        @JavascriptInterface
        public void realNameClose(final int code, final String msg) {
            HandlerUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onRealNameClose(code, msg);
                }
            });
        }
    }
}
