/*
 * Maps the server's answer kind to one IAntiCallback method and passes the parsed data on, except
 * for kind 0, which carries none.
 */
package com.m3839.sdk.anti;

/**
 * kind 0 free play, 1 heart, 2 heart + local countdown, 3 heart + remote countdown, 4 ban.
 */
public class DefaultStrategy implements IStrategy {
    @Override
    public void dispatch(int kind, AntiData antiData, IAntiCallback callback) {
        // A kind outside 0 to 4 calls nothing, so the callback gets no answer for it.
        switch (kind) {
            case 0:
                callback.onAntiPlayGame();
                break;
            case 1:
                callback.onAntiPlayGameByHeart(antiData);
                break;
            case 2:
                callback.onAntiPlayGameByHeartAndLocalCountDown(antiData);
                break;
            case 3:
                callback.onAntiPlayGameByHeartAndRemoteCountDown(antiData);
                break;
            case 4:
                callback.onAntiBanGame(antiData);
                break;
        }
    }
}
