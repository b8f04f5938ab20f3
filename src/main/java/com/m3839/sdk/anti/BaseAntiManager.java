/*
 * Base for managers that hold one presenter and follow the app's moves between foreground and
 * background. The constructor builds the presenter through initPresenter before any subclass field
 * is set. Once callbacks are registered, a stop that leaves the whole app in the background marks
 * the heartbeat as backgrounded, and the next activity start clears that mark. Registration goes
 * through the activity field, so an activity has to be set first.
 */
package com.m3839.sdk.anti;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.common.util.AppUtils;

public abstract class BaseAntiManager<T extends IBasePresenter> extends AbstractManager
        implements Application.ActivityLifecycleCallbacks{
    public T presenter;
    public boolean isFromBackGround;

    public BaseAntiManager() {
        this.presenter = initPresenter();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The flag keeps ordinary switches between activities from touching the heartbeat. Only a
        // start after a real background move does.
        if (isFromBackGround) {
            HeartManager.InstanceHolder.INSTANCE.setBackground(false);
            isFromBackGround = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (AppUtils.isAppIsInBackground(activity)) {
            isFromBackGround = true;
            HeartManager.InstanceHolder.INSTANCE.setBackground(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Does nothing when no activity is set. The same holds for unregistering.
     */
    public void registerActivityLifecycleCallbacks() {
        if (activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    public void unregisterActivityLifecycleCallbacks() {
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    public abstract T initPresenter();
}
