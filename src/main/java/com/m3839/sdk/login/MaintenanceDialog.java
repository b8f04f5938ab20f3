/*
 * Tip dialog whose confirm button closes it, notifies a listener that must be a
 * LoginManager.MaintenanceHandler, then kills the app's processes.
 */
package com.m3839.sdk.login;

import android.view.View;

import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.util.AppUtils;

public class MaintenanceDialog extends TipDialog {

    public MaintenanceListener listener;

    @Override
    public void initUI() {
        super.initUI();
        setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(null != listener){
                    ((LoginManager.MaintenanceHandler) listener).onMaintenanceListener();
                }
                // Runs whether or not a listener is set, so confirming always ends the app.
                AppUtils.killAllProcess(getActivity());
            }
        });
    }

    public interface MaintenanceListener {

    }
}
