package com.m3839.sdk.single;

import android.view.View;

/**
 * Button of the network dialog: closes it and runs the login switch request again.
 */
public class NetworkRetryListener implements View.OnClickListener {
    public final FcmLoginManager manager;

    public NetworkRetryListener(FcmLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (null != manager.networkBadDialog) {
            manager.networkBadDialog.dismiss();
        }
        // Reruns the whole init with the manager's saved activity, param and listener.
        manager.init(manager.activity, manager.param, manager.listener);
    }
}
