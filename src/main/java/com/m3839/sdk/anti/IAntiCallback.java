package com.m3839.sdk.anti;

/**
 * The presenter's answers: one call per server kind, then load success, or the network failure.
 */
public interface IAntiCallback {
    /**
     * Kind 0 passes no data.
     */
    void onAntiPlayGame();

    void onAntiPlayGameByHeart(AntiData antiData);

    void onAntiPlayGameByHeartAndLocalCountDown(AntiData antiData);

    void onAntiPlayGameByHeartAndRemoteCountDown(AntiData antiData);

    void onAntiBanGame(AntiData antiData);

    void onAntiLoadSuccess();

    void showNetworkBadDialog();
}
