package com.m3839.sdk.single.ui;

import android.view.View;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.dialog.BaseDialog;
import com.m3839.sdk.common.util.AppUtils;

/**
 * Shown when the server rejects the game id or the sign (code 1101); confirm ends the app.
 */
public class ConfigErrorDialogFragment extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.fcm_config_error_dialog;
    }

    @Override
    public void initUI() {
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog. It kills every process of the app, so the
                // game cannot go on with a rejected game id or sign.
                AppUtils.killAllProcess(getActivity());
            }
        });
    }
}
