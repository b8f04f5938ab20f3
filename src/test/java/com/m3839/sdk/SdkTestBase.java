package com.m3839.sdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;

import com.m3839.sdk.anti.AntiManager;
import com.m3839.sdk.anti.CountDownTimer;
import com.m3839.sdk.anti.HeartManager;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.dialog.AbstractWebDialog;
import com.m3839.sdk.common.enumerate.AntiEnvEnum;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.LoginEngine;
import com.m3839.sdk.single.FcmLoginManager;
import com.welretia.sdk.WelretiaSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stub.SdkServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on the port of the test assets' host= line and puts the SDK's
 * process-wide singletons back to a fresh start before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    public static final String GAME_ID = "12345";
    protected SdkServer server;
    protected ActivityController<Activity> controller;
    protected Activity activity;

    /** A condition polled while the main looper runs and answers come in. */
    protected abstract static class Until {
        public abstract boolean done();
    }

    @Before
    public void setUpSdk() {
        // A new server per test, so users and flags set by one test never reach the next.
        server = SdkServer.start(38839);
        resetSdk();
    }

    /** A fresh start of the game: what the process held is gone, the stored data stays. */
    protected void resetSdk() {
        CommonMananger common = CommonMananger.getInstance();
        common.setContext(RuntimeEnvironment.getApplication());
        // Init has to run again; a test that skips it finds the SDK uninitialised.
        common.setInitOk(false);
        // PAY is the environment every test starts in. Tests of another flow switch it after the
        // reset.
        common.setAntiEnvEnum(AntiEnvEnum.PAY);
        common.setElection(0);
        HykbLogin.releaseSDK();
        HykbLogin.setUserListener(null);
        HykbLogin.setAntiListener(null);
        LoginEngine.Holder.instance.user = null;
        AntiManager anti = AntiManager.getInstance();
        anti.stopAnti();
        anti.antiDialog = null;
        anti.hykbFloatView = null;
        anti.networkBadDialog = null;
        anti.realNameDialog = null;
        // 30 seconds is the heart timeout the tests rely on unless they raise it.
        HeartManager.getInstance().timeoutSeconds = 30;
        CountDownTimer.InstanceHolder.INSTANCE.reset();
        FcmLoginManager.SingletonHolder.INSTANCE.networkBadDialog = null;
        FcmLoginManager.SingletonHolder.INSTANCE.policyDialog = null;
        // Cleared so a wait for the channel login sees this run's login, not the last one.
        WelretiaSDK.getInstance().userInfo = null;
        // A new activity on each reset, so fragments of an earlier run are never found by tag.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDownSdk() {
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static void waitUntil(Until until) {
        // Up to 500 rounds of 10 ms: about five seconds of real time for answers that come from
        // other threads.
        for (int i = 0; i < 500; i++) {
            // Runs posted main-thread work before each look, since answers are delivered through
            // the looper.
            idle();
            if (until.done()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /** Lets play time pass second by second until the condition holds. */
    protected static void playUntil(final Until until) {
        waitUntil(new Until() {
            @Override
            public boolean done() {
                // Each round moves the looper clock one second, so timers advance while real
                // answers are awaited.
                idleFor(1);
                return until.done();
            }
        });
    }

    /** Waits for the fragment with this tag to be added to the activity. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForFragment(final String tag) {
        waitUntil(new Until() {
            @Override
            public boolean done() {
                Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
                // Added, not just found: a fragment whose commit is still pending does not count.
                return f != null && f.isAdded();
            }
        });
        return (T) activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected static void click(DialogFragment dialog, int id) {
        View view = dialog.getView().findViewById(id);
        // Fails on a hidden view, which performClick would still fire.
        assertTrue(view.getVisibility() == View.VISIBLE);
        view.performClick();
        // Runs what the click posted before the test looks at the result.
        idle();
    }

    /** Plays the sign-in page: the server issues a sid for the user, the page hands it to the bridge. */
    protected void answerLoginPage(String uid) {
        AbstractWebDialog dialog = waitForFragment("LoginWebDialog");
        AbstractWebDialog.JsBridge bridge = (AbstractWebDialog.JsBridge)
                shadowOf(dialog.webView).getJavascriptInterface(AbstractWebDialog.JS_NAME);
        // The sid is issued by the server, so the SDK can exchange it for this user.
        bridge.loginCallback(server.signIn(uid), 100, "ok");
        idle();
    }
}
