/*
 * Connects the host Welretia SDK to the M3839 anti-addiction (FCM) SDK. initSDK stores the
 * activity and reads the game id and orientation from SDKParams. It then initializes UnionFcmSDK,
 * whose success callback passes the user to WelretiaSDK as a channel login. It also registers an
 * activity callback whose handlers do nothing except log on destroy. login only logs, pay always
 * reports failure, and exit asks for confirmation before ending the process. exit and the failure
 * toast use the context field set in initSDK, so initSDK must run first.
 */
package com.welretia.channel.m3839;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IActivityCallback;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.UserInfo;
import com.m3839.sdk.single.UnionFcmParam;
import com.m3839.sdk.single.UnionFcmSDK;
import com.m3839.sdk.single.UnionFcmUser;
import com.m3839.sdk.single.UnionV2FcmListener;

/**
 * M3839介入
 *
 */

public class M3839SDK {

    private final static String TAG = "WelretiaSDK_M3839SDK";

    private Activity context;
    private String mGameID;
    private String mOrientation;

    /**
     * Each call creates a new object, so fields set by initSDK on one instance are not visible
     * through another; callers must keep the instance they initialized.
     */
    public static M3839SDK getInstance() {
        return new M3839SDK();
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void initSDK(final Activity act, SDKParams params) {
        Log.d(TAG, "initSDK");
        context = act;
        isOnMainThread();

        // initM3839SDK reads mOrientation and mGameID, so the params must be parsed before it
        // runs.
        parseSDKParams(params);
        initM3839SDK(act);
        WelretiaSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onCreate() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDestroy() {
                Log.e(TAG, "onDestroy");
            }

            @Override
            public void onNewIntent(Intent intent) {
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
            }

            @Override
            public void onRestart() {
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
            }

            @Override
            public void attachBaseContext(Context newBase) {
            }
        });
    }

    private void parseSDKParams(SDKParams params) {
        mGameID = params.getString("M3839_GAME_ID");
        mOrientation = params.getString("M3839_ORIENTATION");
    }

    /**
     * 初始化M3839SDK
     */
    private void initM3839SDK(Activity act) {
        Log.i(TAG, "初始化" + "M3839FCM");
        // The host is told the channel is initialized before UnionFcmSDK.init runs, so this
        // happens whether or not FCM initialization later succeeds.
        WelretiaSDK.getInstance().onChannelInitialized();

        // Only the exact, case-sensitive string "portrait" gives 1 (portrait); any other value,
        // such as "landscape" or "Portrait", gives 0 (landscape).
        int orientationValue = mOrientation.equals("portrait") ? 1 : 0;

        UnionFcmParam param = new UnionFcmParam.Builder()
                .setGameId(mGameID) //游戏id
                .setOrientation(orientationValue) //0:横屏，1:竖屏
                .build();
        UnionFcmSDK.setDebug(false);//关闭防沉迷调试信息
        /**
         * 初始化防沉迷系统
         */
        UnionFcmSDK.init(act, param, new UnionV2FcmListener() {
            @Override
            public void onSucceed(UnionFcmUser user) {

                // A null user produces no login callback, so the host never receives a user in
                // that case.
                if (user != null) {

                    UserInfo info = new UserInfo(user.getUserId(), user.getNick(), user.getAccessToken());
                    WelretiaSDK.getInstance().onChannelLogin(info);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

                // 2005: 退出游戏
                if (2005 == errorCode)
                {
                    // Error code 2005 ends the process at once, without showing the error message.
                    System.exit(0);
                } else {
                    Log.d(TAG, "错误码：" + errorCode);
                    // Other failures are only logged and shown as a toast; the host gets no
                    // callback, so no login follows.
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Calling this starts no login; a login reaches the host only through the FCM init success
     * callback.
     */
    public void login() {
        Log.d(TAG, "m3839 - login");
        Log.d("m3839User", "EmptyUser login invoked");
    }


    public void exit(){
        // The positive button ends the process with System.exit, and the negative one only
        // dismisses the dialog. The builder uses the activity stored by initSDK.
        new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("您是否要退出游戏？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    public void pay(PayParams params) {
        Log.d(TAG, "pay Not implemented");
        // Every request fails at once, and the pay params are ignored.
        WelretiaSDK.getInstance().onPayFailed("WelretiaPay disabled");
    }
}
