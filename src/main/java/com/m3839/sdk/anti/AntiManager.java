/*
 * Drives the play-time limit screens for one activity. The presenter's report results arrive
 * through the IAntiManager callbacks, which restart or stop the heartbeat and countdown singletons
 * and then show or close the limit dialog, the floating tip and the real-name dialog. The single
 * instance lives in InstanceHolder, and start must run before any callback, because the dialogs,
 * the float and lifecycle registration all read the activity it stores. A heartbeat timeout feeds
 * showNetworkBadDialog, while a heartbeat stop or a finished countdown reports time back through
 * the presenter, so results and screen changes keep cycling. stopAnti tears all of it down, and
 * release drops the activity and listener.
 */
package com.m3839.sdk.anti;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.m3839.sdk.anti.listener.AntiListener;
import com.m3839.sdk.anti.listener.AntiRealNameListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.PopLinkInfo;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ResourcesUtils;
import com.m3839.sdk.common.util.ScreenUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.view.floatview.HykbFloatView;
import com.m3839.sdk.common.view.floatview.OnClickListener;

import java.util.List;

public class AntiManager extends BaseAntiManager<IAntiPresenter> implements IAntiManager {
    /**
     * Rebuilt by showAntiDialog whenever it is not showing. countDownListener writes the remaining
     * seconds into it.
     */
    public AntiDialog antiDialog;
    /**
     * Kept while it was built for the current activity, so later tips only change its text. Its
     * close button sets this field back to null.
     */
    public HykbFloatView hykbFloatView;
    public NetworkBadDialog networkBadDialog;
    public RealNameDialog realNameDialog;

    AntiListener listener;
    private AntiData antiData;
    /**
     * Counts heartbeat timeouts absorbed without a dialog for users whose ID card status is
     * positive. A good report and release reset it, and once it reaches 2 the network dialog is
     * shown instead.
     */
    private int retryCount = 0;
    private AntiRealNameListener realNameListener;

    private boolean paidBiz = false; // 收费或者买断类游戏

    /**
     * Confirming turns the item passed back into a floating tip when it has text. Exiting ends all
     * tracking before the app's processes are killed.
     */
    private AntiDialog.AntiDialogListener onAntiDialogListener = new AntiDialog.AntiDialogListener() {
        @Override
        public void onDialogClose() {
            if (listener != null) {
                 listener.onAntiCloseDialogListener();
            }
        }

        @Override
        public void onDialogConfirmClick(AntiItem item) {
            LogUtils.i(TAG, "antiDialog confirm");
            if (item != null && !TextUtils.isEmpty(item.text)
                && antiDialog != null) {
                showAntiFloat(item);
            }
            // Runs even when no tip is shown, so every confirm zeroes the heartbeat's elapsed time
            // and drops the token.
            resetAntiToken();
        }

        @Override
        public void onDialogExitGame() {
            LogUtils.i(TAG, "antiDialog exitGame");
            // Stopping first removes the timers and lifecycle callbacks before the listener is
            // told and the processes are killed.
            stopAnti();
            if (listener != null) {
                listener.onAntiExitGameListener();
            }
            AppUtils.killAllProcess(activity);
        }

        @Override
        public void onDialogRealName() {
            LogUtils.i(TAG, "antiDialog antiRealName");
            doRealName();
        }
    };

    /**
     * Registered once in the constructor, so the heartbeat singleton reports to this manager for
     * the life of the process.
     */
    private HeartManager.HeartListener heartListener = new HeartManager.HeartListener() {
        @Override
        public void onHeartTimeout() {
            showNetworkBadDialog();
        }

        @Override
        public void onHeartStop(long currentTime) {
            // Reports the heartbeat's time, and the server's answer then picks the next state
            // through the presenter.
            presenter.setRemainingTime(currentTime);
        }
    };

    private CountDownTimer.CountDownListener countDownListener = new CountDownTimer.CountDownListener() {
        @Override
        public void onCountDownResult(boolean isFinish, int countdownTime) {
            // On finish the token is dropped and 0 seconds are reported, so the next answer starts
            // without the old token. Otherwise the remaining seconds go to the dialog.
            if (isFinish) {
                resetAntiToken();
                presenter.setRemainingTime(0);
            } else {
                antiDialog.updateCountDown(countdownTime);
            }
        }
    };

    /**
     * Private, so the InstanceHolder field is the only instance. The superclass constructor has
     * already built the presenter by the time this runs.
     */
    private AntiManager() {
        HeartManager heartManager = HeartManager.getInstance();
        heartManager.addListener(this.heartListener);
    }

    public static AntiManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Cancels any open float first, even when the item list turns out to be empty. On the main
     * thread, a dialog that is already showing only gets the new items. Otherwise a fresh dialog
     * is built from the list.
     */
    private void showAntiDialog(final List<AntiItem> items) {
        LogUtils.i(TAG, "showAntiDialog ");
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (hykbFloatView != null) {
            hykbFloatView.cancel();
        }

        if (items == null || items.size() <= 0) {
            return;
        }

        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (antiDialog != null && antiDialog.isShowing()) {
                    LogUtils.i(TAG, "showAntiDialog update");
                    antiDialog.update(items);
                } else {
                    LogUtils.i(TAG, "showAntiDialog show");
                    if (antiDialog != null) {
                        antiDialog.dismiss();
                    }
                    antiDialog = new AntiDialog();
                    antiDialog.listener = onAntiDialogListener;
                    if (!antiDialog.isShowing()) {
                        antiDialog.items.clear();
                        antiDialog.items.addAll(items);
                        // 按类型区分弹窗与浮窗条目
                        int size = antiDialog.items != null ? antiDialog.items.size() : 0;
                        // Later items overwrite earlier ones, so when two type 1 items are present
                        // the second one becomes the dialog entry.
                        for (int index = 0; index < size; index++) {
                            AntiItem item = antiDialog.items.get(index);
                            if (item != null) {
                                if (item.type == 1) {
                                    antiDialog.dialogItem = item;
                                } else if (item.type == 2) {
                                    antiDialog.floatItem = item;
                                }
                            }
                        }
                        // A list holding only type 2 items builds the dialog but never shows it.
                        if (antiDialog.dialogItem != null) {
                            antiDialog.show(activity);
                        }
                    }
                }
            }
        });
    }

    /**
     * Picks the screen from the item count. One type 1 item opens the dialog, one type 2 item
     * opens only the float, and two items open the dialog if either is type 1. Empty, null or
     * longer lists show nothing. For example, [type 2, type 2] shows nothing, while [type 2, type
     * 1] opens the dialog with the type 2 entry kept as its float item.
     */
    final void showAntiDialogOrFloat(List<AntiItem> antiItems) {
        LogUtils.i(TAG, "onAntiPlayGameByHeartAndRemoteCountDown");
        if (antiItems != null && antiItems.size() > 0) {
            LogUtils.i(TAG, "onAntiPlayGameByHeartAndRemoteCountDown size:" + antiItems.size());
            if (antiItems.size() == 1) {
                AntiItem item = antiItems.get(0);
                LogUtils.i(TAG, "onAntiPlayGameByHeartAndRemoteCountDown type:" + item.type);
                switch (item.type) {
                    case 1:
                        showAntiDialog(antiItems);
                        break;
                    case 2:
                        showAntiFloat(item);
                        break;
                }
            } else if (antiItems.size() == 2) {
                if (antiItems.get(0).type == 1
                    || antiItems.get(1).type == 1) {
                    showAntiDialog(antiItems);
                }
            }
        }
    }

    /**
     * Renders the tip text as HTML. The detail text is the link name, or empty when there is no
     * link.
     */
    final void showAntiFloat(AntiItem antiItem) {
        LogUtils.i(TAG, "showAntiFloat ");
        if (antiItem == null) {
            return;
        }

        final String text = antiItem.text;
        final PopLinkInfo link = antiItem.link;
        // A float built for an earlier activity is replaced, not reused. A new one is built with
        // duration 5000 at the top start corner, offset 8 dp down.
        if (hykbFloatView == null || hykbFloatView.getContext() != activity) {
            LogUtils.i(TAG, "showAntiFloat 3333");
            hykbFloatView = new HykbFloatView(activity)
                    .setDuration(5000)
                    .setView(ResourcesUtils.getLayoutId(activity, "hykb_anti_float_pop"))
                    .setGravity(Gravity.START | Gravity.TOP)
                    .setYOffset(ScreenUtils.dip2px(activity, 8.0F))
                    .setText(ResourcesUtils.getId(activity, "tv_tip"), Html.fromHtml(text))
                    .setText(ResourcesUtils.getId(activity, "tv_detail"), (link != null
                                                        ? link.getName() : ""))
                    .setOnClickListener(ResourcesUtils.getId(activity, "iv_close"), new OnClickListener() {
                        @Override
                        public void onClick(HykbFloatView baseFloatView, View v) {
                            baseFloatView.cancel();
                            // Clearing the field makes the next tip build a new float instead of
                            // reshowing the cancelled one.
                            hykbFloatView = null;
                        }
                    })
                    .setOnClickListener(ResourcesUtils.getId(activity, "tv_detail"), new OnClickListener() {
                        @Override
                        public void onClick(HykbFloatView baseFloatView, View v) {
                            // Without a link or URL a tap on the detail does nothing. Otherwise
                            // the URL opens through an ACTION_VIEW intent started from the
                            // activity.
                            if (link == null || TextUtils.isEmpty(link.getUrl())) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(link.getUrl());
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    })
                    .show();
        } else {
            LogUtils.i(TAG, "showAntiFloat 22222");
            hykbFloatView.setText(ResourcesUtils.getId(activity, "tv_tip"), Html.fromHtml(text));
            hykbFloatView.setText(ResourcesUtils.getId(activity, "tv_detail"), (link != null
                            ? link.getName() : ""));
            hykbFloatView.show();
        }
    }

    /**
     * The dialog is created once and reused. Its confirm button tells the listener, marks the SDK
     * as not initialised and kills the app's processes.
     */
    private void showNetworkBadDialogInner() {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (networkBadDialog == null) {
                    networkBadDialog = new NetworkBadDialog();
                    networkBadDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAntiExitGameListener();
                            }
                            CommonMananger.getInstance().setInitOk(false);
                            AppUtils.killAllProcess(activity);
                        }
                    });
                }
                networkBadDialog.show(activity);
            }
        });
    }

    /**
     * Resets the countdown and stops the heartbeat before loading the new count and items, so the
     * old timers are ended before the restart. Items are appended to the heartbeat's list, which
     * this method does not clear.
     */
    private void startHeart(AntiData antiData) {
        CountDownTimer.InstanceHolder.INSTANCE.reset();
        HeartManager heartManager = HeartManager.InstanceHolder.INSTANCE;
        heartManager.stop();
        List<AntiItem> items = antiData.items;
        heartManager.heartCount = antiData.heartCount;
        if (items != null) {
            heartManager.items.addAll(items);
        }
        heartManager.start(antiData.heartInterval);
    }

    /**
     * Reports 0 seconds so that the server's reply picks the first state. It also registers
     * lifecycle callbacks so that background moves reach the heartbeat.
     */
    public void start(Activity activity, AntiListener listener) {
        this.listener = listener;
        this.activity = activity;
        LogUtils.i(TAG, "anti start ...");
        presenter.setRemainingTime(0);
        registerActivityLifecycleCallbacks();
    }

    @Override
    public void onAntiPlayGame() {
        LogUtils.i(TAG, "onAntiPlayGame");
        CountDownTimer.InstanceHolder.INSTANCE.reset();
        HeartManager.InstanceHolder.INSTANCE.stop();

        unregisterActivityLifecycleCallbacks();
        dismissAntiDialogOrFloat();
        dismissRealNameDialog();
    }

    @Override
    public void onAntiPlayGameByHeart(AntiData antiData) {
        LogUtils.i(TAG, "onAntiPlayGameByHeart");
        this.antiData = antiData;
        startHeart(antiData);

        // Only the dialogs close; a float that is showing is left alone.
        dismissAntiDialog();
        dismissRealNameDialog();
    }

    @Override
    public void onAntiPlayGameByHeartAndLocalCountDown(AntiData antiData) {
        LogUtils.i(TAG, "onAntiPlayGameByHeartAndLocalCountDown");
        this.antiData = antiData;
        startHeart(antiData);
        // An empty antiItems list closes the dialogs. Otherwise the items go to
        // showAntiDialogOrFloat without closing anything first, so a dialog that is showing is
        // updated in place.
        if (antiData.antiItems.size() == 0) {
            LogUtils.i(TAG, "onAntiPlayGameByHeartAndLocalCountDown 222");
            dismissAntiDialog();
            dismissRealNameDialog();
        } else {
            LogUtils.i(TAG, "onAntiPlayGameByHeartAndLocalCountDown 333");
            showAntiDialogOrFloat(antiData.antiItems);
        }
    }

    @Override
    public void onAntiPlayGameByHeartAndRemoteCountDown(AntiData antiData) {
        LogUtils.i(TAG, "onAntiPlayGameByHeartAndRemoteCountDown");
        this.antiData = antiData;
        startHeart(antiData);

        dismissAntiDialog();
        dismissRealNameDialog();
        showAntiDialogOrFloat(antiData.antiItems);
    }

    @Override
    public void onAntiBanGame(AntiData antiData) {
        LogUtils.i(TAG, "onAntiBanGame");
        this.antiData = antiData;
        showAntiDialog(antiData.antiItems);

        unregisterActivityLifecycleCallbacks();

        HeartManager.InstanceHolder.INSTANCE.stop();
        // 只有antiItem存在的时候才倒计时
        if (antiData.antiItems.size() > 0) {
            AntiItem antiItem = antiData.antiItems.get(0);
            CountDownTimer countDownTimer = CountDownTimer.InstanceHolder.INSTANCE;
            countDownTimer.reset();
            // With countDown 30, the countdown runnable is posted once on the heartbeat handler.
            // With 0, the listener is attached but no countdown starts.
            int countDown = countDownTimer.countDown = antiItem.countDown;
            countDownTimer.listener = countDownListener;
            if (!countDownTimer.running && countDown > 0) {
                HeartManager.handler.post(countDownTimer.countDownRunnable);
                // The running and stopped flags are set here by the caller, right after posting.
                countDownTimer.running = true;
                countDownTimer.stopped = false;
            }
        }
    }

    @Override
    public void onAntiLoadSuccess() {
        // A good report clears the retries counted by showNetworkBadDialog.
        retryCount = 0;
    }

    @Override
    public void showNetworkBadDialog() {
        // Reached on heartbeat timeout and on report failure. With anti status 1 the dialog
        // closes. A user whose ID card status is 0 or less sees the network dialog at once, while
        // other users get two retries that report 0 seconds again. Trace: the first failure
        // retries with retryCount 0→1, the second retries 1→2, and the third shows the dialog. Any
        // other status restarts the heartbeat with timeout 200 and the last interval, or 60 when
        // no data has arrived yet.
        int antiStatus = CommonMananger.getInstance().getAntiStatus();
        if (1 == antiStatus) {
            dismissAntiDialog();
            LogUtils.i(TAG, "getUserIdcardStatus:" + SharedDataUtil.getUserIdcardStatus()
                    + ",retryCount:" + retryCount);
            if (SharedDataUtil.getUserIdcardStatus() <= 0) {
                showNetworkBadDialogInner();
            } else {
                if (retryCount < 2) {
                    // The report is sent before the timers reset and before the count goes up.
                    presenter.setRemainingTime(0);
                    CountDownTimer.InstanceHolder.INSTANCE.reset();
                    HeartManager.InstanceHolder.INSTANCE.stop();
                    retryCount++;
                } else {
                    showNetworkBadDialogInner();
                }
            }
        } else {
            HeartManager heartManager = HeartManager.InstanceHolder.INSTANCE;
            heartManager.timeoutSeconds = 200;
            heartManager.stop();
            int heartInterval = antiData != null ? antiData.heartInterval : 60;
            heartManager.start(heartInterval);
        }
    }

    /**
     * Drops the token and zeroes the heartbeat's elapsed time, stops both timers, unregisters
     * lifecycle callbacks and closes every view. Unlike release, it keeps the activity and
     * listener.
     */
    public void stopAnti() {
        resetAntiToken();
        CountDownTimer.InstanceHolder.INSTANCE.reset();
        HeartManager.InstanceHolder.INSTANCE.stop();

        unregisterActivityLifecycleCallbacks();
        dismissAntiDialogOrFloat();
        dismissRealNameDialog();
        dismissAntiFloat();
    }

    /**
     * Only drops references and the retry count; timers and dialogs keep running. Call stopAnti
     * first, because unregisterActivityLifecycleCallbacks does nothing once the activity is null.
     */
    public void release() {
        activity = null;
        listener = null;
        retryCount = 0;
    }

    public void dismissRealNameDialog() {
        if (realNameDialog != null) {
            realNameDialog.dismiss();
        }
    }

    public void setPaidBiz() {
        paidBiz = true;
    }

    public boolean isPaidBiz() {
        return paidBiz;
    }

    public void resetAntiToken() {
        // Does nothing before the presenter exists. Otherwise it zeroes the heartbeat's elapsed
        // time along with the token, so the next report carries neither.
        if (presenter == null) {
            return;
        }
        HeartManager.InstanceHolder.INSTANCE.elapsed = 0;
        presenter.clearToken();
    }

    public void doRealName() {
        doRealName(null);
    }

    final void dismissAntiDialog() {
        if (antiDialog != null) {
            antiDialog.dismiss();
        }
    }

    private void dismissAntiDialogOrFloat() {
        dismissAntiFloat();
        dismissAntiDialog();
    }

    private void dismissAntiFloat() {
        if (hykbFloatView != null) {
            hykbFloatView.cancel();
        }
    }

    /**
     * The dialog and its callback are built once; the callback tells the listener of the latest call.
     */
    public void doRealName(final AntiRealNameListener listener) {
        realNameListener = listener;
        if (realNameDialog == null) {
            realNameDialog = new RealNameDialog();
            realNameDialog.callback = new RealNameDialog.RealNameCallback() {
                @Override
                public void onDoRealName(int code, String msg) {
                    // After a completed real-name step the limit dialog closes, the listener is
                    // told, the token is dropped and the heartbeat's elapsed time is reported, so
                    // the next answer comes without the old token.
                    dismissAntiDialog();
                    realNameDialog.dismiss();
                    if (realNameListener != null) {
                        realNameListener.onAntiRealNameListener(code, msg);
                    }
                    presenter.clearToken();
                    presenter.setRemainingTime(HeartManager.InstanceHolder.INSTANCE.elapsed);
                }

                @Override
                public void onCloseDialog(int code, String msg) {
                    realNameDialog.dismiss();
                    // Closing without completing the step reports the elapsed time but keeps the
                    // token.
                    presenter.setRemainingTime(HeartManager.InstanceHolder.INSTANCE.elapsed);
                    if (AntiManager.this.listener != null) {
                        AntiManager.this.listener.onAntiCloseDialogListener();
                    }
                }

            };
        }
        // Shown on the stored activity each time, reusing the same dialog object.
        realNameDialog.show(activity);
    }

    @Override
    public IAntiPresenter initPresenter() {
        return new AntiPresenterImpl(this);
    }

    /**
     * INSTANCE is built when the holder class is first used, which runs the constructor only once.
     */
    public static class InstanceHolder {
        public static final AntiManager INSTANCE = new AntiManager();
    }

}
