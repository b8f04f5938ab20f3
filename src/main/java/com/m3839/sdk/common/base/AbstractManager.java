/*
 * Base for SDK managers that hold the current Activity and show a network-error dialog over it.
 * isFinishing treats a null Activity as finishing, and showNetworkBadDialog checks that first, so
 * no dialog opens over a gone or closing Activity. The dialog is built once and reused. Confirming
 * it reports code 2005 through handleExitGameCallback, which does nothing unless a subclass
 * overrides it, and then ends all processes.
 */
package com.m3839.sdk.common.base;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.interfaces.IBaseView;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;

public abstract class AbstractManager implements IBaseView {
    public String TAG = getClass().getSimpleName();
    public Activity activity;
    public NetworkBadDialog networkBadDialog;

    // 检查Activity对象是否已被销毁
    @Override
    public boolean isFinishing() {
        if (activity == null) {
            LogUtils.i(TAG, "activity == null");
            return true;
        }
        return activity.isFinishing();
    }

    public void handleExitGameCallback(int code, String msg){}

    // 展示网络异常弹窗
    @Override
    public void showNetworkBadDialog() {
        if (isFinishing()) return;
        if (null == networkBadDialog) {
            networkBadDialog = new NetworkBadDialog();
            networkBadDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleExitGameCallback(2005, "\u9000\u51fa\u6e38\u620f\u6216\u8005\u6ce8\u9500\u8d26\u53f7");
                    AppUtils.killAllProcess(activity);
                }
            });
        }
        networkBadDialog.show(activity);
    }
}
