package com.m3839.sdk.single.ui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.single.FcmLoginManager;

/**
 * The user policy: agree starts the login, disagree exits the game.
 * It stays open behind the login and is dismissed once the login succeeds.
 */
public class FcmLoginPolicyDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fcm_login_policy, container, false);
        String content = getArguments() == null ? null : getArguments().getString("content");
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(content == null ? "" : Html.fromHtml(content));
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FcmLoginManager.SingletonHolder.INSTANCE.startLogin();
            }
        });
        view.findViewById(R.id.cancel_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                FcmLoginManager.SingletonHolder.INSTANCE.notifyFcm(2005, "Exit Game");
            }
        });
        return view;
    }

    /**
     * Called from login callbacks too, possibly after the state was saved or when already gone.
     */
    @Override
    public void dismiss() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
