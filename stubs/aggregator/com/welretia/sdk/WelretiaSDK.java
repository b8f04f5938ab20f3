// Stand-in for the aggregator that loads this plug-in (com.welretia.sdk), not part of the plug-in.
package com.welretia.sdk;

/** Records what the channel tells the host, so a caller can read it back, and prints it. */
public class WelretiaSDK {

    public IActivityCallback activityCallback;
    public boolean initialized;
    public UserInfo userInfo;
    public String payFailure;

    private static class Holder {
        private static final WelretiaSDK INSTANCE = new WelretiaSDK();
    }

    public static WelretiaSDK getInstance() {
        return Holder.INSTANCE;
    }

    public void setActivityCallback(IActivityCallback callback) {
        activityCallback = callback;
        System.out.println("WelretiaSDK: activity callback set");
    }

    public void onChannelInitialized() {
        initialized = true;
        System.out.println("WelretiaSDK: channel initialized");
    }

    public void onChannelLogin(UserInfo info) {
        userInfo = info;
        System.out.println("WelretiaSDK: channel login " + info);
    }

    public void onPayFailed(String msg) {
        payFailure = msg;
        System.out.println("WelretiaSDK: pay failed " + msg);
    }
}
