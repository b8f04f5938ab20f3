package com.m3839.sdk.single.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.AppUtils;

/**
 * Shown when the server rejects the game id or the sign (code 1101); confirm ends the app.
 */
public class ConfigErrorDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fcm_config_error_dialog, container, false);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.killAllProcess(getActivity());
            }
        });
        return view;
    }
}
