/*
 * Acts on the parsed policy: while a positive validity window is open and the cached user's
 * real-name state is not 3, it goes straight to login; otherwise it shows the policy dialog. On
 * failure it shows a config error dialog for code 1101, or a reusable network dialog with retry
 * for other codes. Both paths return early when the delegate has no view.
 */
package com.m3839.sdk.single;

import android.os.Bundle;

import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.single.ui.ConfigErrorDialogFragment;
import com.m3839.sdk.single.ui.FcmLoginPolicyDialogFragment;

public class SwitchResultListener implements OnRequestListener {
    public final FcmDelegateImpl owner;

    public SwitchResultListener(FcmDelegateImpl owner) {
        this.owner = owner;
    }

    @Override
    public void loadSuccess(Object o) {
        PolicyInfo policy = (PolicyInfo) o;
        FcmView view = owner.view;
        if (null == view) {
            return;
        }
        FcmLoginManager manager = (FcmLoginManager) view;
        manager.policy = policy;
        if (policy.validity > 0) {
            // 获取上次的时间数据
            long firstTime = PreferencesUtils.getFirstTime(manager.activity);

            // firstTime is in seconds and validity in days: firstTime 1,000,000 with validity 7
            // gives expireTime 1,604,800.
            long expireTime = firstTime + policy.validity * 86400L;
            // 获取当前时间
            long currentTime = System.currentTimeMillis();
            // 获取用户SDK相关缓存数据
            String userInfo = PreferencesUtils.getUserState(manager.activity);
            // An empty userInfo still splits into one empty element, so the length check below
            // passes and uid is the empty string.
            String[] info = userInfo.split("\\|");
            LogUtils.i("m3839", "info = " + info + ", expireTime = " + expireTime
                    + ",currentTime = " + currentTime + ", firstTime = " + firstTime);
            // Times are compared in milliseconds: with firstTime 1,000,000 and expireTime
            // 1,604,800, any currentTime between 1,000,000,000 and 1,604,800,000 counts as
            // effective, and a firstTime of 0 never does.
            boolean isEffective = firstTime > 0 && expireTime * 1000 > currentTime && firstTime * 1000 < currentTime;
            if (isEffective) {
                // 在有效期内
                if (info.length > 0) {
                    String uid = info[0];
                    int realState = PreferencesUtils.getRealNameStatus(manager.activity, uid);
                    // Only a status other than 3 skips the dialog; a status-3 user falls through
                    // to the policy dialog below.
                    if (realState != 3) {
                        manager.startLogin();
                        return;
                    }
                }
            } else {
                // 已过期
                PreferencesUtils.clearCache(manager.activity);
            }
        }

        String contentNet = policy.contentNet;
        FcmLoginPolicyDialogFragment fragment = new FcmLoginPolicyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", contentNet);
        fragment.setArguments(bundle);
        // Kept so startLogin can dismiss it after a successful login.
        manager.policyDialog = fragment;
        fragment.show(manager.activity.getFragmentManager(), "com.fcm.sdk:login.policy");
    }

    @Override
    public void loadFailure(int code, String msg) {
        FcmView view = owner.view;
        if (null == view) {
            return;
        }
        FcmLoginManager manager = (FcmLoginManager) view;

        if (code == 1101) {
            // Each 1101 failure shows a new config error dialog instance.
            new ConfigErrorDialogFragment().show(manager.activity.getFragmentManager(), "com.fcm.sdk:config.error");
        } else {
            // The network dialog is created once and reused, and its retry listener stays bound to
            // this manager.
            if (manager.networkBadDialog == null) {
                manager.networkBadDialog = new NetworkBadDialog();
                manager.networkBadDialog.setOnConfirmClickListener(new NetworkRetryListener(manager));
            }
            manager.networkBadDialog.show(manager.activity);
        }
    }
}
