/*
 * Runs the play-time heart on the main thread. start posts a one-second tick that raises elapsed
 * and, while heartCount is above zero, counts it down and hands AntiManager the items whose
 * countDown equals the new heartCount. After interval ticks the tick stops, the listeners get
 * onHeartStop with elapsed, and the timeout fires timeoutSeconds later unless start or stop comes
 * first. setBackground holds the tick while the app is in the background.
 */
package com.m3839.sdk.anti;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The heart: a one-second tick on the main thread. Each tick adds to the seconds played and counts
 * down heartCount, handing due items to AntiManager. After the interval the tick stops, the
 * listeners report the time, and a timeout waits for the next start().
 */
public class HeartManager {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public int heartCount;
    public final List<AntiItem> items = new ArrayList<>();
    /**
     * Counts seconds across every start; neither start nor stop resets it.
     */
    public long elapsed;
    public int timeoutSeconds = 30;

    private final List<HeartListener> listeners = new ArrayList<>();
    private int interval;
    private int ticks;
    private boolean running;
    private boolean background;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed++;
            ticks++;
            if (heartCount > 0) {
                // heartCount 60 becomes 59, so an item with countDown 59 is due now and one at 58
                // waits a tick.
                heartCount--;
                List<AntiItem> due = new ArrayList<>();
                for (AntiItem item : items) {
                    if (item.countDown == heartCount) {
                        due.add(item);
                    }
                }
                if (due.size() > 0) {
                    // Removing the due items keeps them from being shown twice.
                    items.removeAll(due);
                    AntiManager.getInstance().showAntiDialogOrFloat(due);
                }
            }
            if (ticks >= interval) {
                // The interval is over: report and wait for the answer.
                running = false;
                // The timeout is armed before the listeners run, so a listener that calls start at
                // once cancels it.
                handler.postDelayed(timeout, timeoutSeconds * 1000L);
                // Looping over a copy lets a listener add listeners without breaking the loop.
                for (HeartListener listener : new ArrayList<>(listeners)) {
                    listener.onHeartStop(elapsed);
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            for (HeartListener listener : new ArrayList<>(listeners)) {
                listener.onHeartTimeout();
            }
        }
    };

    public static HeartManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void start(int intervalSeconds) {
        // Both callbacks are removed, so a repeated start leaves one tick chain and no stale
        // timeout.
        handler.removeCallbacks(timeout);
        handler.removeCallbacks(tick);
        interval = intervalSeconds;
        ticks = 0;
        running = true;
        // In the background the tick is not posted; setBackground(false) posts it later because
        // running is true.
        if (!background) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        handler.removeCallbacks(timeout);
        running = false;
        // Pending items are dropped too, so they must be set again before the next round.
        items.clear();
    }

    public void addListener(HeartListener listener) {
        listeners.add(listener);
    }

    // 后台时暂停心跳，回到前台时继续
    public void setBackground(boolean background) {
        this.background = background;
        // Removing first keeps repeated foreground calls from stacking two ticks. ticks is kept,
        // so the interval resumes where it paused.
        handler.removeCallbacks(tick);
        if (!background && running) {
            handler.postDelayed(tick, 1000);
        }
    }

    public interface HeartListener {
        void onHeartTimeout();

        void onHeartStop(long currentTime);
    }

    public static class InstanceHolder {
        public static final HeartManager INSTANCE = new HeartManager();
    }
}
