/*
 * Static entry point that games call for the login SDK. init and initSdk start LoginManager, login
 * and switchAccount drive LoginEngine, and each successful login is followed by checkAnti and
 * userStatusCheck. Results return through listeners kept in static fields, so a later set or init
 * call replaces the earlier listener, and releaseSDK clears some of them. When isValidUserCache
 * accepts the user data stored by SharedDataUtil, that user is replayed into LoginEngine instead
 * of a fresh login. The current user is read from LoginEngine; this class keeps no user field.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.anti.listener.AntiListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbAntiListener;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.login.listener.HykbLoginListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;
import com.m3839.sdk.user.UserManager;
import com.m3839.sdk.user.listener.UserListener;

public class HykbLogin {
    private static String TAG = "HykbPlatform";

    private static HykbInitListener initListener;
    private static HykbUserListener userListener;
    private static HykbLoginListener loginListener;

    private static HykbAntiListener antiListener;
    /**
     * Cache lifetime in days, copied from the init result by init and read by login. It stays 0
     * until init succeeds, and 0 makes login skip the cache on non-pay builds.
     */
    private static int validity;

    /**
     * Used only by the deprecated initSdk path. When the cache is accepted, the stored user is
     * replayed into LoginEngine, and on success the init listener receives the logged-in user
     * after the anti-addiction and status checks start. Otherwise, or when the replay fails, the
     * cache is cleared and the listener gets null. Any exception, for example when getInterUser
     * returns null, also ends in onInitSuccess(null), so the listener is told init succeeded with
     * no user rather than given an error.
     */
    private static void doInitSuccess(final Activity activity, final InitResult initInfo) {
        try {
            boolean useCache = isValidUserCache(initInfo.validity);
            if (useCache) {
                HykbUser user = getInterUser();
                LoginCallback callback = new LoginCallback() {
                    @Override
                    public void onLoginFailure(CommonRespCodeBean respCodeBean) {
                        LogUtils.i(TAG, "onLoginFailureListener code:" + respCodeBean.getCode() + ",msg:" + respCodeBean.getMsg());
                        // The stored user data is dropped before reporting no user.
                        SharedDataUtil.clearCache();
                        if (initListener != null) {
                            initListener.onInitSuccess(null);
                        }
                    }

                    @Override
                    public void onLoginSuccess(int code, String msg) {
                        LogUtils.i(TAG, "onLoginSuccessListener code:" + code + ",msg:" + msg + ",name:" + Thread.currentThread().getName());
                        // Both checks start before the listener hears about the user, so by the
                        // time the game gets the user, anti-addiction is already running.
                        checkAnti(activity);
                        userStatusCheck(activity);
                        if (initListener != null) {
                            initListener.onInitSuccess(getUser());
                        }
                    }
                };

                LoginEngine.Holder.instance.login(activity, user.getUserId(), user.getNick(), user.getType(), user.getToken(), callback);
            } else {
                SharedDataUtil.clearCache();
                if (initListener != null) {
                    initListener.onInitSuccess(null);
                }
            }
        } catch (Exception e) {
            if (initListener != null) {
                initListener.onInitSuccess(null);
            }
        }
    }

    @Deprecated
    public static void initSdk(Activity activity, String gameId, int orientation, HykbInitListener initListener) {
        CommonMananger.getInstance().setContext(activity.getApplicationContext());
        CommonMananger.getInstance().setGameId(gameId);
        CommonMananger.getInstance().setOrientation(orientation);
        HykbLogin.initListener = initListener;

        LogUtils.clearExpired();
        LogUtils.i(TAG, "initSdk");
        LoginManager.Holder.instance.start(activity, new InitCallback() {
            @Override
            public void onInited(InitResult initResult) {
                LogUtils.i(TAG, "onInitedListener");
                if (HykbLogin.initListener != null) {
                    HykbLogin.initListener.onInitSuccess(getUser());
                }
            }

            @Override
            public void onInitFailure(CommonRespCodeBean respCodeBean) {
                LogUtils.i(TAG, "onInitFailureListener");
                if (HykbLogin.initListener != null) {
                    HykbLogin.initListener.onInitError(respCodeBean.getCode(), respCodeBean.getMsg());
                }
            }

            @Override
            public void onInitSuccess(InitResult initResult) {
                LogUtils.i(TAG, "onInitSuccessListener doInitSuccess");
                // Election must be stored before doInitSuccess, because userStatusCheck inside it
                // returns early while election is 0.
                CommonMananger.getInstance().setElection(initResult.election);
                doInitSuccess(activity, initResult);
            }
        });
    }

    /**
     * Current init path. Unlike initSdk, it never logs in, and the listener lives only in this
     * call's callback, so later anti-addiction or status errors never reach it. A fresh success
     * stores election and validity for login to use; an already-initialized start and a fresh
     * success both end in onSucceed.
     */
    public static void init(Activity activity, String gameId, int orientation, HykbV2InitListener initListener) {
        CommonMananger.getInstance().setContext(activity.getApplicationContext());
        CommonMananger.getInstance().setGameId(gameId);
        CommonMananger.getInstance().setOrientation(orientation);

        LogUtils.clearExpired();
        LogUtils.i(TAG, "initSdk");
        LoginManager.Holder.instance.start(activity, new InitCallback() {
            @Override
            public void onInited(InitResult initResult) {
                LogUtils.i(TAG, "onInitedListener");
                if (initListener != null) {
                    initListener.onSucceed();
                }
            }

            @Override
            public void onInitFailure(CommonRespCodeBean respCodeBean) {
                LogUtils.i(TAG, "onInitFailureListener");
                if (initListener != null) {
                    initListener.onFailed(respCodeBean.getCode(), respCodeBean.getMsg());
                }
            }

            @Override
            public void onInitSuccess(InitResult initResult) {
                LogUtils.i(TAG, "onInitSuccessListener doInitSuccess");
                CommonMananger.getInstance().setElection(initResult.election);
                validity = initResult.validity;
                if (initListener != null) {
                    initListener.onSucceed();
                }
            }
        });
    }

    public static boolean isInitOk() {
        return CommonMananger.getInstance().isInitOk();
    }

    /**
     * Decides whether the stored user may be reused. Pay builds accept any non-null state, even an
     * empty one. Other builds need non-empty state, a positive validity, and a current time
     * strictly between the first-login time and that time plus validity days. The first-login time
     * is treated as seconds, since it is multiplied by 1000 before being compared with
     * milliseconds.
     */
    private static boolean isValidUserCache(int validity) {
        if (SharedDataUtil.isPayDownload()) {//当前是支付包
            return SharedDataUtil.getUserState() != null;
        } else {
            if (TextUtils.isEmpty(SharedDataUtil.getUserState())) {//本地无用户数据
                return false;
            } else {//本地有用户数据
                if (validity > 0) {
                    //本地有效期时间逻辑
                    long firstTime = SharedDataUtil.getLoginFirstTime();
                    // Example: validity 7 and firstTime 1,000,000 give expireTime 1,604,800, so
                    // the cache is valid while the current millisecond count lies strictly between
                    // 1,000,000,000 and 1,604,800,000. The long literal keeps the product from
                    // overflowing int.
                    long expireTime = firstTime + validity * 86400L;
                    long currentTime = System.currentTimeMillis();
                    LogUtils.i(TAG, "validity:" + validity + ",firstTime:" + firstTime + ",expireTime:"
                            + expireTime + ",currentTime:" + currentTime
                    );
                    // This rejects a first-login time of zero or less, a window that has ended,
                    // and a first-login time not earlier than now.
                    if (firstTime <= 0 || expireTime * 1000L <= currentTime || firstTime * 1000L >= currentTime) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        // Reached only on non-pay builds that have stored state but a validity of 0 or less.
        return false;
    }

    /**
     * Rebuilds a user from the pipe-separated state string. The first part is the user id, the
     * nickname comes from separate storage, and the second and third parts go to the remaining
     * constructor arguments. Returns null before init or when no state is stored. The access token
     * is taken from LoginEngine's token provider, which is cast to TokenData.
     */
    private static HykbUser getInterUser() {
        HykbUser user = null;
        if (isInitOk()) {
            String userState = SharedDataUtil.getUserState();
            if (!TextUtils.isEmpty(userState)) {
                // 解析 userState
                String[] userInfoArray = userState.split("\\|");
                if (userInfoArray != null && userInfoArray.length > 0) {
                    user = new HykbUser(userInfoArray[0], SharedDataUtil.getUserNick(), userInfoArray[1], userInfoArray[2]);
                    TokenProvider tokenProvider = LoginEngine.Holder.instance.tokenProvider;
                    user.setAccessToken(tokenProvider != null ? ((TokenData) tokenProvider).accessToken : null);
                }
            }
        }
        return user;
    }

    /**
     * Replays the cached user into LoginEngine when isValidUserCache accepts it under the validity
     * stored by init; otherwise it runs LoginEngine's normal login. If the replay fails, the cache
     * is cleared before the failure is reported. On a replay success the checks start before the
     * user listener hears, whereas the normal path notifies the listener first.
     */
    public static void login(final Activity activity) {
        // Refreshes the shared application context before any login attempt.
        CommonMananger.getInstance().setContext(activity.getApplicationContext());
        // getInterUser returns null before init or for empty state; the normal login runs then.
        HykbUser user = isValidUserCache(validity) ? getInterUser() : null;
        if (user != null) {
            LoginCallback callback = new LoginCallback() {
                @Override
                public void onLoginFailure(CommonRespCodeBean respCodeBean) {
                    LogUtils.i(TAG, "onLoginFailureListener code:" + respCodeBean.getCode() + ",msg:" + respCodeBean.getMsg());
                    SharedDataUtil.clearCache();
                    if (userListener != null) {
                        userListener.onLoginFailed(respCodeBean.getCode(), respCodeBean.getMsg());
                    }
                }

                @Override
                public void onLoginSuccess(int code, String msg) {
                    LogUtils.i(TAG, "onLoginSuccessListener code:" + code + ",msg:" + msg + ",name:" + Thread.currentThread().getName());
                    checkAnti(activity);
                    userStatusCheck(activity);
                    if (userListener != null) {
                        userListener.onLoginSucceed(getUser());
                    }
                }
            };

            LoginEngine.Holder.instance.login(activity, user.getUserId(), user.getNick(), user.getType(), user.getToken(), callback);
        } else {
            LoginEngine.Holder.instance.login(activity, new LoginCallback() {
                @Override
                public void onLoginFailure(CommonRespCodeBean respCodeBean) {
                    if (userListener != null)
                        userListener.onLoginFailed(respCodeBean.getCode(), respCodeBean.getMsg());
                }

                @Override
                public void onLoginSuccess(int code, String msg) {
                    if (userListener != null)
                        userListener.onLoginSucceed(getUser());
                    checkAnti(activity);
                    userStatusCheck(activity);
                }
            });
        }
    }

    @Deprecated
    public static void login(final Activity activity, HykbLoginListener listener) {
        CommonMananger.getInstance().setContext(activity.getApplicationContext());
        loginListener = listener;

        LoginEngine.Holder.instance.login(activity, new LoginCallback() {

            @Override
            public void onLoginFailure(CommonRespCodeBean respCodeBean) {
                if (loginListener != null)
                    loginListener.onLoginFinished(false, respCodeBean.getCode(), null);
            }

            @Override
            public void onLoginSuccess(int code, String msg) {
                if (loginListener != null)
                    loginListener.onLoginFinished(true, code, getUser());
                checkAnti(activity);
                userStatusCheck(activity);
            }
        });
    }

    @Deprecated
    public static void switchAccount(Activity activity, HykbLoginListener listener) {
        LoginEngine.Holder.instance.login(activity, new LoginCallback() {
            @Override
            public void onLoginFailure(CommonRespCodeBean respCodeBean) {
                if (listener != null)
                    listener.onLoginFinished(false, respCodeBean.getCode(), null);
            }

            @Override
            public void onLoginSuccess(int code, String msg) {
                if (listener != null)
                    listener.onLoginFinished(true, code, getUser());
                AntiManager.getInstance().resetAntiToken();
                checkAnti(activity);
                userStatusCheck(activity);
            }
        });
    }

    /**
     * Switches account through a fresh login and reports the new user through onSwitchUser instead
     * of onLoginSucceed, after which the anti-addiction token is reset and the checks restart.
     */
    public static void switchAccount(final Activity activity) {
        LoginEngine.Holder.instance.login(activity, new LoginCallback() {
            @Override
            public void onLoginFailure(CommonRespCodeBean respCodeBean) {
                if (userListener != null)
                    userListener.onLoginFailed(respCodeBean.getCode(), respCodeBean.getMsg());
            }

            @Override
            public void onLoginSuccess(int code, String msg) {
                if (userListener != null)
                    userListener.onSwitchUser(getUser());
                AntiManager.getInstance().resetAntiToken();
                checkAnti(activity);
                userStatusCheck(activity);
            }
        });
    }

    /**
     * Returns whatever LoginEngine holds, including null; the exit path in checkAnti sets it to
     * null.
     */
    public static HykbUser getUser() {
        return LoginEngine.Holder.instance.user;
    }

    public static void setUserListener(HykbUserListener listener) {
        HykbLogin.userListener = listener;
    }

    public static HykbInitListener getInitListener() {
        return initListener;
    }


    /**
     * Starts UserManager's background check only when the init result set a non-zero election. A
     * bad user status logs the user out. A game-exit signal is reported as the exit error to both
     * the init listener and the user listener, if set.
     */
    public static void userStatusCheck(final Activity activity) {
        //启动后台校验接口
        if (CommonMananger.getInstance().getElection() == 0) return;
        UserManager.getInstance().start(activity, new UserListener() {
            @Override
            public void onUserStatusError() {
                logout(activity);
            }

            @Override
            public void onGameExit() {
                CommonRespCodeBean respCodeBean = CommonRespCodeBean.errorExitGame();
                if (initListener != null) {
                    initListener.onInitError(respCodeBean.getCode(), respCodeBean.getMsg());
                }
                if (userListener != null) {
                    userListener.onLoginFailed(respCodeBean.getCode(), respCodeBean.getMsg());
                }
            }
        });
    }

    public static void setAntiListener(HykbAntiListener listener) {
        HykbLogin.antiListener = listener;
    }

    /**
     * Restarts anti-addiction: any running check is stopped first so the new start belongs to the
     * current user. Closing the anti-addiction dialog and exiting the game are both reported as
     * errors to the init listener and the anti listener. Exit also clears LoginEngine's user, so
     * getUser then returns null. A switch request starts a new login handled by
     * SwitchLoginCallback with the current init listener.
     */
    public static void checkAnti(final Activity activity) {
        LogUtils.i("", "anti start");
        AntiManager.getInstance().stopAnti();
        SharedDataUtil.getUserId();
        AntiManager.getInstance().start(activity, new AntiListener() {
            @Override
            public void onAntiCloseDialogListener() {
                if (initListener != null) {
                    CommonRespCodeBean error = CommonRespCodeBean.errorCloseAntiDialog();
                    initListener.onInitError(error.getCode(), error.getMsg());
                }
                if (antiListener != null) {
                    CommonRespCodeBean error = CommonRespCodeBean.errorCloseAntiDialog();
                    antiListener.onAnti(error.getCode(), error.getMsg());
                }

            }

            @Override
            public void onAntiExitGameListener() {
                LoginEngine.Holder.instance.user = null;
                if (initListener != null) {
                    CommonRespCodeBean error = CommonRespCodeBean.errorExitGame();
                    initListener.onInitError(error.getCode(), error.getMsg());
                }
                if (antiListener != null) {
                    CommonRespCodeBean error = CommonRespCodeBean.errorExitGame();
                    antiListener.onAnti(error.getCode(), error.getMsg());
                }
            }

            @Override
            public void onAntiSwitchLoginListener() {
                LoginEngine engine = LoginEngine.Holder.instance;
                HykbInitListener listener = getInitListener();
                engine.login(activity, new SwitchLoginCallback(engine, listener, activity));
            }
        });
    }

    public static void setDebug(boolean debug) {
        LogUtils.setDebug(debug);
    }

    /**
     * Anti-addiction is stopped before the engine logs out, so checks do not keep running for the
     * user being removed.
     */
    public static void logout(Activity activity) {
        AntiManager.getInstance().stopAnti();
        LoginEngine.Holder.instance.logout(activity);
    }

    /**
     * Drops the init and deprecated login listeners and releases both managers and AntiManager;
     * userListener and antiListener stay set until they are replaced.
     */
    public static void releaseSDK() {
        initListener = null;
        loginListener = null;
        LoginManager.Holder.instance.release();
        LoginEngine.Holder.instance.release();
        AntiManager.getInstance().release();
    }
}
