/*
 * Each test runs HykbLogin init and a web login for a user of a chosen age, then advances the main
 * looper's clock so the heart counts play seconds. It checks what the SDK shows by reading
 * AntiManager and HeartManager fields directly. Server fields such as minorDailySeconds and
 * antiStatus, and server.stop(), set up each case around the login.
 */
package com.m3839.sdk.anti;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DialogFragment;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.m3839.sdk.SdkTestBase;
import com.m3839.sdk.anti.listener.AntiRealNameListener;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.dialog.AbstractWebDialog;
import com.m3839.sdk.common.helper.URLHelper;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anti-addiction check that HykbLogin starts after a login, against the server's play-time rules.
 */
public class AntiManagerTest extends SdkTestBase {
    private final AntiManager anti = AntiManager.getInstance();
    private final HeartManager heart = HeartManager.getInstance();

    /** Logs a user of this age in (0 = not real-named) and waits for the first anti answer. */
    private String loginAs(int age) {
        // The init listener does nothing; readiness is polled through isInitOk instead.
        HykbLogin.init(activity, GAME_ID, 0, new HykbV2InitListener() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        waitUntil(new Until() {
            @Override
            public boolean done() {
                return CommonMananger.getInstance().isInitOk();
            }
        });
        String uid = server.addUser("Kid", age);
        HykbLogin.login(activity);
        answerLoginPage(uid);
        waitUntil(new Until() {
            @Override
            public boolean done() {
                // The presenter's anti token stays empty until an anti answer has been taken, so a
                // non-empty token marks the first report.
                return !antiToken().isEmpty();
            }
        });
        return uid;
    }

    private String antiToken() {
        // The presenter is cast to AntiPresenterImpl to reach its token, so any other presenter
        // type fails here with a ClassCastException.
        return ((AntiPresenterImpl) anti.presenter).antiToken;
    }

    private boolean antiDialogShows() {
        return anti.antiDialog != null && anti.antiDialog.isShowing();
    }

    @Test
    public void adultPlaysFreely() {
        loginAs(20);
        idleFor(120);
        // For an adult, two minutes of clock leave elapsed at 0: the heart does not count, and
        // neither a dialog nor a float view is created.
        assertEquals(0, heart.elapsed);
        assertNull(anti.antiDialog);
        assertNull(anti.hykbFloatView);
    }

    @Test
    public void minorsHeartReportsPlayTimeAndLocalTipsFallDue() {
        // A 90-second allowance puts the float tip at elapsed 30, when 60 of the 90 seconds are
        // left, and the anti dialog at elapsed 90.
        server.minorDailySeconds = 90;
        // no heart timeout while a report is in flight: the clock runs ahead of the answer
        heart.timeoutSeconds = 1000;
        loginAs(12);
        playUntil(new Until() {
            @Override
            public boolean done() {
                return anti.hykbFloatView != null;
            }
        });
        assertEquals(30, heart.elapsed);
        TextView tip = (TextView) activity.findViewById(R.id.tv_tip);
        assertEquals("今日游戏时间还剩1分钟", tip.getText().toString());
        assertFalse(antiDialogShows());
        // Five more seconds remove the tip view from the activity.
        idleFor(5);
        assertNull(activity.findViewById(R.id.tv_tip));

        playUntil(new Until() {
            @Override
            public boolean done() {
                return antiDialogShows();
            }
        });
        assertEquals(90, heart.elapsed);
        // the time is used up: the report that follows turns the dialog into the ban
        waitUntil(new Until() {
            @Override
            public boolean done() {
                return "您今日的游戏时间已用完".equals(anti.antiDialog.dialogItem.text);
            }
        });
    }

    @Test
    public void banCountsDownOutlastsACancelledSwitchAndExitEndsTheGame() {
        // A zero allowance makes the first anti answer a ban.
        server.minorDailySeconds = 0;
        loginAs(12);
        waitUntil(new Until() {
            @Override
            public boolean done() {
                return antiDialogShows();
            }
        });
        idle();
        TextView countDown = (TextView) anti.antiDialog.getView().findViewById(R.id.tv_tip);
        String before = countDown.getText().toString();
        // Two idle seconds must lower the count-down text, and the confirm button stays hidden
        // while it counts.
        idleFor(2);
        assertTrue(countDown.getText().toString().compareTo(before) < 0);
        assertFalse(anti.antiDialog.getView().findViewById(R.id.tv_confirm).isShown());

        click(anti.antiDialog, R.id.tv_switch_account);
        DialogFragment page = waitForFragment("LoginWebDialog");
        // Back on the login page cancels the switch, and the ban dialog must still be showing
        // behind it.
        page.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(page.isAdded());
        assertTrue(antiDialogShows());

        click(anti.antiDialog, R.id.tv_exit_game);
        // Exit kills the process and leaves no logged-in user.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(HykbLogin.getUser());
    }

    @Test
    public void realNameAnswerStartsANewReport() {
        // A user with no real name gets the real-name prompt as the first anti dialog; its confirm
        // opens the real-name page.
        String uid = loginAs(0);
        String oldToken = antiToken();
        assertTrue(antiDialogShows());
        click(anti.antiDialog, R.id.btn_sure);
        RealNameDialog page = waitForFragment("RealNameDialog");
        // The page loads the realNameH5 address with a query string appended.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith(URLHelper.getHelper().realNameH5() + "?"));
        // the game asks too, while the page the dialog opened is up: its listener hears the answer
        final List<String> heard = new ArrayList<>();
        anti.doRealName(new AntiRealNameListener() {
            @Override
            public void onAntiRealNameListener(int code, String msg) {
                heard.add(code + " " + msg);
            }
        });

        // The server makes the user 20 before the page reports success, so the report that follows
        // is for an adult.
        server.realName(uid, 20);
        ((AbstractWebDialog.JsBridge) shadowOf(page.webView).getJavascriptInterface(AbstractWebDialog.JS_NAME))
                .realNameCallback(100, "ok");
        idle();
        assertFalse(page.isAdded());
        assertEquals(Collections.singletonList("100 ok"), heard);
        waitUntil(new Until() {
            @Override
            public boolean done() {
                return !antiToken().isEmpty();
            }
        });
        // The new report brings a different token, and for an adult no dialog.
        assertNotEquals(oldToken, antiToken());
        assertFalse(antiDialogShows());
    }

    @Test
    public void switchAccountFromTheAntiDialogChecksTheNewUser() {
        loginAs(0);
        final String adult = server.addUser("Dad", 40);
        click(anti.antiDialog, R.id.tv_switch_account);
        answerLoginPage(adult);
        waitUntil(new Until() {
            @Override
            public boolean done() {
                // The token alone is not enough to wait on, because it is already non-empty from
                // the first user; the user id must also be the new one.
                return !antiToken().isEmpty() && adult.equals(HykbLogin.getUser().getUserId());
            }
        });
        assertFalse(antiDialogShows());
    }

    @Test
    public void backgroundPausesTheHeart() {
        loginAs(12);
        idleFor(5);
        assertEquals(5, heart.elapsed);
        // A cached-importance process plus a stopped activity makes the app count as in the
        // background. Then 20 s add nothing, and 5 s after start take elapsed from 5 to 10.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        controller.pause().stop();
        idleFor(20);
        assertEquals(5, heart.elapsed);
        controller.start();
        idleFor(5);
        assertEquals(10, heart.elapsed);
    }

    @Test
    public void failedReportsRetryTwiceThenShowNetworkDialog() {
        loginAs(12);
        // With the server down every report fails; once the network dialog shows, the heart stays
        // still for 60 s.
        server.stop();
        playUntil(new Until() {
            @Override
            public boolean done() {
                return anti.networkBadDialog != null && anti.networkBadDialog.isShowing();
            }
        });
        long elapsed = heart.elapsed;
        idleFor(60);
        assertEquals(elapsed, heart.elapsed);
    }

    @Test
    public void failedReportOutsideAntiStatusOneRestartsTheHeart() {
        // With antiStatus 0 on the server, a failed report sets the heart timeout to 200 s and the
        // heart keeps counting, without a network dialog.
        server.antiStatus = 0;
        heart.timeoutSeconds = 1000;
        loginAs(12);
        server.stop();
        playUntil(new Until() {
            @Override
            public boolean done() {
                return heart.timeoutSeconds == 200;
            }
        });
        long elapsed = heart.elapsed;
        idleFor(10);
        assertEquals(elapsed + 10, heart.elapsed);
        assertNull(anti.networkBadDialog);
    }
}
