/*
 * Process-wide holder for settings that the login, anti-addiction and crash code share: callers
 * push the game id, orientation, context and init status in through setters, and other managers
 * read them back through getters. One instance is built lazily by the nested holder class on the
 * first getInstance call. setContext also installs the crash handler as the default
 * uncaught-exception handler, so it should run before any code whose crashes need to be saved.
 * Every field is a plain, unsynchronized value except the init flag, which is atomic.
 */
package com.m3839.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.m3839.sdk.common.enumerate.AntiEnvEnum;
import com.m3839.sdk.common.util.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class CommonMananger {
    private int antiStatus;//防沉迷状态
    private String hykbGameId;
    private String gameId;//游戏id
    private String gameName;
    private String gameIcon;
    private String qqGroupUrl;
    /**
     * This field is static rather than per-instance, so setOrientation writes a value owned by the
     * class itself; with the single instance, every reader sees the same number.
     */
    private static int orientation;
    private String device;//设备信息
    private String networkBadTips;
    private String networkBadContent;

    private Context context;
    private int election;

    /**
     * The value stays PAY until setAntiEnvEnum replaces it.
     */
    private AntiEnvEnum antiEnvEnum = AntiEnvEnum.PAY;

    /**
     * The flag is atomic so that a write from setInitOk on one thread is seen by isInitOk on
     * another without locking; it starts false until some caller marks init done.
     */
    private AtomicBoolean isInitSucceed = new AtomicBoolean(false);

    // 单例模式
    public static class SingletonHolder {
        public static final CommonMananger instance = new CommonMananger();
    }

    private CommonMananger() {
        // Disable creation from outside
    }

    public static CommonMananger getInstance() {
        return CommonMananger.SingletonHolder.instance;
    }

    public AntiEnvEnum getAntiEnvEnum() {
        return antiEnvEnum;
    }

    public int getAntiStatus() {
        return antiStatus;
    }

    public Context getContext() {
        return context;
    }

    public String getDevice() {
        return device;
    }

    public int getElection() {
        return election;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getHykbGameId() {
        return hykbGameId;
    }

    /**
     * Returns a fixed literal that no setter changes.
     */
    public String getSDKVersion(){
        return "1.0.3.0";
    }

    /**
     * When no content was set (null or empty) and a context exists, this falls back to the bundled
     * string resource and caches it in the field, so later calls skip the lookup. Without a
     * context it returns the field unchanged, which may be null.
     */
    public String getNetworkBadContent() {
        if (TextUtils.isEmpty(networkBadContent) && context != null) {
            networkBadContent = context.getResources().getString(R.string.hykb_common_network_bad_content);
        }
        return networkBadContent;
    }

    public String getNetworkBadTips() {
        return networkBadTips;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getQqGroupUrl() {
        return qqGroupUrl;
    }

    public boolean isInitOk() {
        return isInitSucceed.get();
    }

    public void setAntiEnvEnum(AntiEnvEnum antiEnvEnum) {
        this.antiEnvEnum = antiEnvEnum;
    }

    public void setAntiStatus(int antiStatus) {
        this.antiStatus = antiStatus;
    }

    /**
     * The application context is stored rather than the one passed in, so an Activity handed over
     * is not held beyond its lifetime. A null argument is ignored entirely, and the crash handler
     * is then not installed.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            // Double-checked creation under the CrashHandler class lock, so later calls reuse the
            // handler built on the first call.
            if (CrashHandler.instance == null) {
                synchronized (CrashHandler.class) {
                    if (CrashHandler.instance == null) {
                        CrashHandler.instance = new CrashHandler();
                    }
                }
            }
            CrashHandler crashHandler = CrashHandler.instance;
            // The context is refreshed on every call, so crash files are written with the latest
            // application context.
            crashHandler.context = context.getApplicationContext();
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            // 重复调用时不要把自己设为下一级处理器
            if (current != crashHandler) {
                // The handler that was the default before becomes the delegate; uncaughtException
                // forwards to it after saving the crash file.
                crashHandler.defaultHandler = current;
                Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            }
        }
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setElection(int election) {
        this.election = election;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setHykbGameId(String hykbGameId) {
        this.hykbGameId = hykbGameId;
    }

    /**
     * isInitOk here and in HykbLogin reads this flag, and LoginManager.start checks it to skip a
     * second network init.
     */
    public void setInitOk(boolean initOk) {
        isInitSucceed.set(initOk);
    }

    public void setLog(boolean log) {
        LogUtils.setLog(log);
    }

    public void setNetworkBadContent(String networkBadContent) {
        this.networkBadContent = networkBadContent;
    }

    public void setNetworkBadTips(String networkBadTips) {
        this.networkBadTips = networkBadTips;
    }

    /**
     * This writes the static field, so the value is shared through the class rather than this
     * instance.
     */
    public void setOrientation(int orientation) {
        CommonMananger.orientation = orientation;
    }

    public void setQqGroupUrl(String qqGroupUrl) {
        this.qqGroupUrl = qqGroupUrl;
    }
}
