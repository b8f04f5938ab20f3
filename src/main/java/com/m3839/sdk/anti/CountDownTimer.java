/*
 * Counts a ban down on the shared main-thread handler and reports each remaining second, then the
 * finish, to one listener. reset cancels the pending step and sets stopped, after which run
 * returns without reporting.
 */
package com.m3839.sdk.anti;

/**
 * The ban countdown: one step a second on HeartManager.handler, reported to the listener.
 */
public class CountDownTimer {
    public int countDown;
    public CountDownListener listener;
    public boolean running;
    public boolean stopped;

    public final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            // Started at 3, the listener hears 3, 2 and 1 a second apart, then the finish with 0.
            if (countDown <= 0) {
                running = false;
                listener.onCountDownResult(true, 0);
            } else {
                listener.onCountDownResult(false, countDown);
                countDown--;
                HeartManager.handler.postDelayed(this, 1000);
            }
        }
    };

    public void reset() {
        stopped = true;
        running = false;
        HeartManager.handler.removeCallbacks(countDownRunnable);
        countDown = 0;
    }

    public interface CountDownListener {
        void onCountDownResult(boolean isFinish, int countdownTime);
    }

    public static class InstanceHolder {
        public static final CountDownTimer INSTANCE = new CountDownTimer();
    }
}
