/*
 * Shows the policy text passed in the "content" argument, rendered as HTML, and sends both buttons
 * to the shared FcmLoginManager: confirm asks it to start the login, and cancel closes the dialog
 * and reports code 2005 through notifyFcm.
 */
package com.m3839.sdk.single.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.dialog.BaseDialog;
import com.m3839.sdk.single.FcmLoginManager;

/**
 * The user policy: agree starts the login, disagree exits the game.
 * It stays open behind the login and is dismissed once the login succeeds.
 */
public class FcmLoginPolicyDialogFragment extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.fcm_login_policy;
    }

    @Override
    public void initUI() {
        // With no arguments bundle or no "content" key the text is null, and the view is given an
        // empty string instead of a Html.fromHtml result.
        String content = getArguments() == null ? null : getArguments().getString("content");
        TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvContent.setText(content == null ? "" : Html.fromHtml(content));
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FcmLoginManager.SingletonHolder.INSTANCE.startLogin();
            }
        });
        rootView.findViewById(R.id.cancel_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is already gone when code 2005 reaches the
                // game.
                dismiss();
                FcmLoginManager.SingletonHolder.INSTANCE.notifyFcm(2005, "Exit Game");
            }
        });
    }
}
