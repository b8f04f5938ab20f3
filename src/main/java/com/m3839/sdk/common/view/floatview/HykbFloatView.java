/*
 * Lays an inflated view over the activity's decor view and removes it after a delay. The setters
 * configure it in a chained style. setView must run before setText, setOnClickListener or show,
 * because they all use the view. show attaches the view once and restarts the removal timer, and
 * cancel stops the timer and detaches the view.
 */
package com.m3839.sdk.common.view.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A tip laid over the activity's window that takes itself away after its duration.
 */
public class HykbFloatView {
    /**
     * One handler is shared by every float view; each view removes only its own runnable, so other
     * views' timers stay.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private View view;
    /**
     * Milliseconds passed to postDelayed; left at 0, the view goes away at the next main-loop
     * turn.
     */
    private int duration;
    private int gravity = Gravity.TOP;
    private int yOffset;

    /**
     * One runnable per instance lets show and cancel remove exactly this view's pending removal.
     */
    private final Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public HykbFloatView(Activity activity) {
        this.activity = activity;
    }

    public HykbFloatView setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public HykbFloatView setView(int layoutId) {
        // Inflating with no parent ignores the layout root's own params; show supplies fresh ones.
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        return this;
    }

    public HykbFloatView setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public HykbFloatView setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public HykbFloatView setText(int id, CharSequence text) {
        ((TextView) view.findViewById(id)).setText(text);
        return this;
    }

    public HykbFloatView setOnClickListener(int id, final OnClickListener listener) {
        // The platform listener is wrapped so the caller's listener also gets this float view.
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(HykbFloatView.this, v);
            }
        });
        return this;
    }

    // 已显示时只重新计时
    public HykbFloatView show() {
        // A view with no parent is not attached yet, so calling show again does not add it twice.
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            // Only the top margin is set, so yOffset shifts the view down and does not lift a
            // bottom-aligned view.
            params.topMargin = yOffset;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
        }
        // Removing the pending runnable before posting restarts the countdown from now.
        handler.removeCallbacks(cancelRunnable);
        handler.postDelayed(cancelRunnable, duration);
        return this;
    }

    public void cancel() {
        // Works before show and after removal: the timer is cleared and the detach step is skipped
        // when the view has no parent.
        handler.removeCallbacks(cancelRunnable);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The context is the activity given to the constructor.
     */
    public Context getContext() {
        return activity;
    }
}
