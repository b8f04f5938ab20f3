/*
 * Drives the standalone login flow: init stores the activity, parameters and listener, checks for
 * a bundled config file, then posts a signed switch request whose response SwitchResultListener
 * handles by either calling startLogin or showing the policy dialog. startLogin initializes the
 * login SDK and turns each outcome into a code sent to the listener through notifyFcm. State lives
 * in public fields that the delegate and the listeners read and write, so init must run before
 * startLogin. A shared instance is held in SingletonHolder.INSTANCE.
 */
package com.m3839.sdk.single;

import android.app.Activity;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.enumerate.AntiEnvEnum;
import com.m3839.sdk.common.http.IHttpManager;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.ToastUtil;
import com.m3839.sdk.common.util.VerifyUtils;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.single.ui.FcmLoginPolicyDialogFragment;

import java.util.HashMap;

public class FcmLoginManager implements FcmView {
    public Activity activity;
    public UnionFcmParam param;
    public UnionFcmListener listener;
    // protocol dialog fragment
    public FcmLoginPolicyDialogFragment policyDialog;
    public NetworkBadDialog networkBadDialog;

    public PolicyInfo policy;

    /**
     * SwitchResultListener casts the delegate's view back to FcmLoginManager to reach activity,
     * policy and the dialogs.
     */
    public final FcmDelegate delegate = new FcmDelegateImpl(this);

    public static class SingletonHolder {
        public static final FcmLoginManager INSTANCE = new FcmLoginManager();
    }

    public void init(Activity activity, UnionFcmParam param, UnionFcmListener listener) {
        this.activity = activity;
        this.param = param;
        this.listener = listener;

        CommonMananger.getInstance().setGameId(param.getGameId());
        // The packageName header below is read from this stored context.
        CommonMananger.getInstance().setContext(activity.getApplicationContext());

        // Without the config asset the flow stops after a toast: no request is sent and the
        // listener is never called.
        if (!AssetsUtils.hasConfig(activity, "hykb_anti.ini")) {
            ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }

        String gameId = param.getGameId();
        FcmDelegateImpl delegateImpl = (FcmDelegateImpl) delegate;
        FcmModel model = delegateImpl.model;
        // Response path: SwitchRequestListener parses the body, then SwitchResultListener acts on
        // the delegate's view.
        SwitchResultListener resultListener = new SwitchResultListener(delegateImpl);
        FcmRequests requests = (FcmRequests) model;
        IHttpManager httpManager = GlobalManager.getInstance().getHttpManager();
        String url = FcmRequests.loginSwitchUrl;
        // One timestamp feeds both the signature and the time parameter, so the value sent is
        // exactly the one that was signed.
        long currentTimeMillis = System.currentTimeMillis();
        String verifySign = VerifyUtils.getVerifySign(gameId, "0", url,
                String.valueOf(currentTimeMillis), "YOUR_APP_KEY");
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("time", currentTimeMillis);
        params.put("sign", verifySign);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("packageName", CommonMananger.getInstance().getContext().getPackageName());
        headers.put("sdkVersion", "1.2.0.0");
        GlobalManager.getInstance().handlerApiHeader(headers);
        httpManager.requestPost(url, params, headers, new SwitchRequestListener(requests, resultListener));
    }

    public void startLogin() {
        // The environment is set to SINGLE before initSdk runs.
        CommonMananger.getInstance().setAntiEnvEnum(AntiEnvEnum.SINGLE);
        HykbLogin.initSdk(activity, param.getGameId(), param.getOrientation(), new HykbInitListener() {
            @Override
            public void onInitSuccess(HykbUser hykbUser) {
                // A null user means no existing session, so an interactive login starts; otherwise
                // success code 100 is reported and any open policy dialog is closed.
                if (null == hykbUser) {
                    HykbLogin.login(activity, new LoginCallbackImpl(FcmLoginManager.this));
                }else{
                    notifyFcm(100,"Login Success");

                    if (null != policyDialog) {
                        policyDialog.dismiss();
                    }
                }
            }

            @Override
            public void onSwitchUser(boolean success, int code, HykbUser hykbUser) {
                if (success) {
                    notifyFcm(100,"Login Success");
                } else {
                    notifyFcm(code, "Login Failed");
                }
            }

            @Override
            public void onInitError(int code, String msg) {
                // Codes 1102 and 2005 both become 2005 "Exit Game", 2006 starts a fresh login, and
                // any other code reaches the listener unchanged.
                if ((1102 == code) || (2005 == code)) {
                    notifyFcm(2005, "Exit Game");
                } else if (2006 == code) {
                    HykbLogin.login(activity, new LoginCallbackImpl(FcmLoginManager.this));
                } else {
                    if (null != listener) {
                        // 其它：初始化异常回调
                        listener.onFcm(code, msg);
                    }
                }
            }
        });
    }

    /**
     * Null-safe exit point for results; codes sent through it are 100 for success, 2005 for exit,
     * or the code of a failed switch.
     */
    public void notifyFcm(int code, String msg) {
        if (listener != null) {
            listener.onFcm(code, msg);
        }
    }

    @Override
    public boolean isFinishing() {
        // Reports not finishing whatever the activity's real state.
        return false;
    }

    /**
     * Empty body; the failure dialog is shown by SwitchResultListener directly.
     */
    @Override
    public void showNetworkBadDialog() {
    }
}
