/*
 * Singleton that runs SDK init. start looks for a config file and a network connection, then
 * either reports the stored result or asks LoginService to init. LoginService reports back through
 * the LoginEvents methods here, which forward to the InitCallback from the latest start call. The
 * network-failure and maintenance dialogs report the exit error to that same callback when
 * confirmed.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.ToastUtil;

public class LoginManager extends AbstractManager implements LoginEvents {
    /**
     * Created with this manager as its event target, so init results come back into onInitSuccess
     * and onLoginError.
     */
    public LoginApi api = new LoginService(this);
    public InitCallback callback;
    /**
     * Kept from the last onInitSuccess and passed to onInited on later starts; it is null if the
     * flag was set without this manager seeing a success.
     */
    public InitResult initInfo;

    public static class Holder {
        public static final LoginManager instance = new LoginManager();
    }

    /**
     * Each call replaces the activity and callback, so only the latest caller hears results. When
     * none of the three config files is found, only a toast appears and the callback is never
     * called.
     */
    public void start(Activity activity, InitCallback callback) {
        this.activity = activity;
        this.callback = callback;

        //判断是否有对应的config文件
        if (!(AssetsUtils.hasConfig(activity, "hykb_login.ini")
                || AssetsUtils.hasConfig(activity, "hykb_pay.ini")
                || AssetsUtils.hasConfig(activity, "hykb_anti.ini"))) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }
        //判断是否有网
        if (!NetworkUtils.isConnected(activity)) {
            showNetworkBadDialog();
            callback.onInitFailure(CommonRespCodeBean.errorNetwork());
            return;
        }
        //判断是否需要初始化
        if (CommonMananger.getInstance().isInitOk()) {
            // When init is already done, the network init is skipped and the stored result is
            // reported through onInited instead of onInitSuccess.
            callback.onInited(initInfo);
        } else {//需要初始化
            ((LoginService) api).init();
        }
    }

    @Override
    public void onInitSuccess(InitResult initInfo) {
        this.initInfo = initInfo;
        if (callback != null) {
            callback.onInitSuccess(initInfo);
        }
    }

    @Override
    public void onLoginError(int code, String msg) {
        if (callback != null) {
            callback.onInitFailure(new CommonRespCodeBean(code, msg));
        }
        // Error code 1007 shows no dialog, and none is shown either while ConditionUtils reports a
        // fast repeat.
        if (code != 1007 && !ConditionUtils.isFastDoubleClick()) {
            showNetworkBadDialog();
        }
    }

    /**
     * Overrides the base version: it builds a new dialog each time and skips the isFinishing
     * check. On confirm it reports the exit error to the init callback and then ends all
     * processes.
     */
    @Override
    public void showNetworkBadDialog() {
        NetworkBadDialog networkBadDialog = new NetworkBadDialog();
        networkBadDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onInitFailure(CommonRespCodeBean.errorExitGame());
                }
                AppUtils.killAllProcess(activity);
            }
        });
        networkBadDialog.show(activity);
    }

    @Override
    public void showMaintenance(InitResult result) {
        MaintenanceDialog dialog = new MaintenanceDialog();
        dialog.setTitle("维护公告")
                .setContent(result.notice)
                .setConfirm("退出游戏")
                .show(activity);
        dialog.listener = new MaintenanceHandler();
    }

    /**
     * Confirm on the maintenance notice: the init callback is told to exit the game.
     */
    public class MaintenanceHandler implements MaintenanceDialog.MaintenanceListener {
        public void onMaintenanceListener() {
            if (callback != null) {
                callback.onInitFailure(CommonRespCodeBean.errorExitGame());
            }
        }
    }

    /**
     * Drops the activity and callback, but the stored initInfo is kept for later starts.
     */
    public void release(){
        activity = null;
        callback = null;
    }
}
