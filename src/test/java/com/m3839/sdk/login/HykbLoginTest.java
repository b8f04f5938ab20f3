/*
 * Listener callbacks are recorded as short strings in events, and the tests wait for an expected
 * string. Each test therefore reads as game calls followed by the callbacks they must cause.
 * initAndLogin runs the V2 init and a web login for an adult added to the server. The tests then
 * check what SharedDataUtil stores and which dialogs appear. They also cover how server
 * maintenance, an installed box app, an eight-day-old first login and the status check change the
 * outcome.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Process;
import android.widget.TextView;

import com.m3839.sdk.SdkTestBase;
import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.enumerate.AntiEnvEnum;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.login.listener.HykbLoginListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Init, login, switch, logout and the status check, through HykbLogin as a game calls it.
 */
public class HykbLoginTest extends SdkTestBase {
    /**
     * Written by the listeners on the main looper and read by waitForEvent. JUnit builds a new
     * test instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private final HykbUserListener userListener = new HykbUserListener() {
        @Override
        public void onLoginSucceed(HykbUser user) {
            events.add("login " + user.getUserId());
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            events.add("failed " + code);
        }

        @Override
        public void onSwitchUser(HykbUser user) {
            events.add("switch " + user.getUserId());
        }
    };

    private final HykbLoginListener loginListener = new HykbLoginListener() {
        @Override
        public void onLoginFinished(boolean success, int code, HykbUser user) {
            // A null user is written as "null", so a cancelled login reads "finished false 2002
            // null".
            events.add("finished " + success + " " + code + " " + (user != null ? user.getUserId() : null));
        }
    };

    private final HykbInitListener initListener = new HykbInitListener() {
        @Override
        public void onInitSuccess(HykbUser user) {
            events.add("init " + (user != null ? user.getUserId() : null));
        }

        @Override
        public void onInitError(int code, String msg) {
            events.add("init error " + code);
        }

        @Override
        public void onSwitchUser(boolean success, int code, HykbUser user) {
        }
    };

    private void waitForEvent(final String event) {
        waitUntil(new Until() {
            @Override
            public boolean done() {
                return events.contains(event);
            }
        });
    }

    private void initV2() {
        HykbLogin.init(activity, GAME_ID, 0, new HykbV2InitListener() {
            @Override
            public void onSucceed() {
                events.add("init");
            }

            @Override
            public void onFailed(int code, String msg) {
                events.add("init failed " + code);
            }
        });
    }

    private String initAndLogin(String nick) {
        initV2();
        waitForEvent("init");
        String uid = server.addUser(nick, 20);
        HykbLogin.setUserListener(userListener);
        HykbLogin.login(activity);
        answerLoginPage(uid);
        waitForEvent("login " + uid);
        return uid;
    }

    @Test
    public void initThenWebLoginStoresUser() {
        String uid = initAndLogin("Amy");
        // A second init after a successful one calls back at once: the event is present with no
        // idle in between.
        HykbLogin.init(activity, GAME_ID, 0, new HykbV2InitListener() {
            @Override
            public void onSucceed() {
                events.add("inited");
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        assertTrue(events.contains("inited"));
        // The stored state is the user id, 1 and the current token joined by '|'.
        assertEquals(uid + "|1|" + HykbLogin.getUser().getToken(), SharedDataUtil.getUserState());
        assertEquals("Amy", SharedDataUtil.getUserNick());
        assertEquals(1, SharedDataUtil.getUserIdcardStatus());
        // The first-login time is stored in seconds and must be within 5 s of now.
        assertTrue(Math.abs(SharedDataUtil.getLoginFirstTime() - System.currentTimeMillis() / 1000) < 5);

        // a pay build's next start logs in before init: the stored user waits, the page asks
        resetSdk();
        HykbLogin.login(activity);
        waitForFragment("LoginWebDialog");
    }

    @Test
    public void maintenanceAnswerShowsNoticeWhoseButtonExits() {
        server.maintenance = true;
        server.notice = "停服维护";
        // initSdk uses the older listener type; with maintenance set, init answers with a notice
        // dialog.
        HykbLogin.initSdk(activity, GAME_ID, 0, initListener);
        DialogFragment dialog = waitForFragment("MaintenanceDialog");
        assertEquals("停服维护", ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString());
        click(dialog, R.id.tv_confirm);
        // Confirm reports init error 2005 and kills the process.
        assertTrue(events.contains("init error 2005"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void initWithoutNetworkShowsNetworkDialog() {
        // With no active network, init fails at once with 2001, before any idle, and then opens
        // the network dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        initV2();
        assertTrue(events.contains("init failed 2001"));
        waitForFragment("NetworkBadDialog");
    }

    @Test
    public void boxAppAnswersTheLogin() {
        initV2();
        waitForEvent("init");
        PackageInfo box = new PackageInfo();
        // Installing a package with the box app's name makes login start that app for a result
        // instead of opening the web page.
        box.packageName = "com.xmcy.hykb";
        shadowOf(activity.getPackageManager()).installPackage(box);
        String uid = server.addUser("Box", 20);

        HykbLogin.login(activity, loginListener);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.xmcy.hykb", request.getComponent().getPackageName());
        assertEquals(GAME_ID, request.getStringExtra("app_id"));
        // The result carries a sid issued by the server. A later cancelled result finishes with
        // false and code 2002.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("sid", server.signIn(uid)));
        waitForEvent("finished true 1000 " + uid);

        HykbLogin.login(activity, loginListener);
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(events.contains("finished false 2002 null"));
    }

    @Test
    public void storedUserIsDroppedOnStartAfterValidityEnds() {
        initAndLogin("Ann");
        resetSdk();
        // SINGLE is set after the reset, because resetSdk puts PAY back.
        CommonMananger.getInstance().setAntiEnvEnum(AntiEnvEnum.SINGLE);
        // Backdating the first login by eight days (8 × 86400 s) puts the stored user out of
        // validity. Init then reports no user and clears the state.
        activity.getSharedPreferences(SharedDataUtil.NAME, 0).edit()
                .putLong(SharedDataUtil.KEY_FIRST_TIME, System.currentTimeMillis() / 1000 - 8 * 86400).commit();
        HykbLogin.initSdk(activity, GAME_ID, 0, initListener);
        waitForEvent("init null");
        assertNull(SharedDataUtil.getUserState());
    }

    @Test
    public void switchAccountThenLogout() {
        initAndLogin("Amy");
        String other = server.addUser("Bob", 20);
        HykbLogin.switchAccount(activity);
        answerLoginPage(other);
        waitForEvent("switch " + other);
        // After the switch, the stored user id is the new one.
        assertEquals(other, SharedDataUtil.getUserId());

        HykbLogin.logout(activity);
        assertNull(HykbLogin.getUser());
        // Logout clears both the in-memory user and the stored state.
        assertNull(SharedDataUtil.getUserState());
    }

    @Test
    public void statusCheckLogsOutReplacedUserAndReportsGameExit() throws Exception {
        final String uid = initAndLogin("Amy");
        // the same user signs in on another device, so this device's token is no longer current
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:38839/sdk/login/sid").openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        // The body is form-encoded: the game id and a fresh sid for the same uid. A 200 response
        // is required before play time is stepped.
        out.write(("gameId=" + GAME_ID + "&sid=" + server.signIn(uid)).getBytes("UTF-8"));
        out.close();
        assertEquals(200, connection.getResponseCode());
        // Seconds are stepped until the status check logs the user out.
        playUntil(new Until() {
            @Override
            public boolean done() {
                return HykbLogin.getUser() == null;
            }
        });
        assertNull(SharedDataUtil.getUserState());

        // With maintenance on, logging the same user in again fails with 2005 through the user
        // listener.
        server.maintenance = true;
        HykbLogin.login(activity);
        answerLoginPage(uid);
        waitForEvent("failed 2005");
    }
}
