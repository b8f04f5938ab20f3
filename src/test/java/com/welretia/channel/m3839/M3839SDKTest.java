/*
 * Each test starts the channel through M3839SDK.initSDK with a game id and portrait orientation.
 * It then follows the policy dialog, the web login page and the WelretiaSDK fields that record the
 * result. The helpers wait on the policy fragment tag and on WelretiaSDK.userInfo, which is set
 * once the channel login reaches the aggregator.
 */
package com.welretia.channel.m3839;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.m3839.sdk.SdkTestBase;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.PreferencesUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.HykbLogin;
import com.sun.net.httpserver.HttpServer;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.UserInfo;
import com.welretia.sdk.WelretiaSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import stub.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The channel as the aggregator runs it: initSDK, then the single-game flow up to the channel login.
 */
public class M3839SDKTest extends SdkTestBase {
    /**
     * Tag under which the policy dialog is added to the activity.
     */
    private static final String POLICY = "com.fcm.sdk:login.policy";
    private M3839SDK sdk;

    private void startChannel(String gameId) {
        SDKParams params = new SDKParams();
        params.put("M3839_GAME_ID", gameId);
        params.put("M3839_ORIENTATION", "portrait");
        sdk = M3839SDK.getInstance();
        sdk.initSDK(activity, params);
    }

    private UserInfo waitForChannelLogin() {
        waitUntil(new Until() {
            @Override
            public boolean done() {
                return WelretiaSDK.getInstance().userInfo != null;
            }
        });
        return WelretiaSDK.getInstance().userInfo;
    }

    private DialogFragment agreeAndSignIn(String uid) {
        DialogFragment policy = waitForFragment(POLICY);
        click(policy, R.id.tv_confirm);
        answerLoginPage(uid);
        return policy;
    }

    @Test
    public void channelStartShowsPolicyThenLogsInThroughTheWebPage() {
        String uid = server.addUser("Tom", 20);
        startChannel(GAME_ID);
        assertTrue(WelretiaSDK.getInstance().initialized);
        assertNotNull(WelretiaSDK.getInstance().activityCallback);
        DialogFragment policy = waitForFragment(POLICY);
        assertEquals("policy", ((TextView) policy.getView().findViewById(R.id.tv_content)).getText().toString().trim());

        agreeAndSignIn(uid);
        UserInfo info = waitForChannelLogin();
        assertEquals(uid, info.uid);
        assertEquals("Tom", info.userName);
        // The channel token is the user's access token, not getToken.
        assertEquals(HykbLogin.getUser().getAccessToken(), info.token);
        assertFalse(info.token.isEmpty());
        assertFalse(policy.isAdded());
    }

    @Test
    public void nextStartInsideValidityLogsInSilentlyAndAfterItAsksAgain() {
        String uid = server.addUser("Tom", 20);
        startChannel(GAME_ID);
        agreeAndSignIn(uid);
        waitForChannelLogin();

        // A second start inside validity logs the stored user in with no policy dialog.
        resetSdk();
        startChannel(GAME_ID);
        assertEquals(uid, waitForChannelLogin().uid);
        assertNull(activity.getFragmentManager().findFragmentByTag(POLICY));

        resetSdk();
        // Moving the first login eight days back puts it out of validity, so the policy shows
        // again and the stored state is cleared.
        activity.getSharedPreferences(SharedDataUtil.NAME, 0).edit()
                .putLong(SharedDataUtil.KEY_FIRST_TIME, System.currentTimeMillis() / 1000 - 8 * 86400).commit();
        startChannel(GAME_ID);
        waitForFragment(POLICY);
        assertEquals("", PreferencesUtils.getUserState(activity));
    }

    @Test
    public void configErrorAnswerShowsConfigErrorDialog() {
        // The server rejects this game id, so the config-error dialog opens and the policy never
        // does.
        startChannel("99999");
        waitForFragment("com.fcm.sdk:config.error");
        assertNull(activity.getFragmentManager().findFragmentByTag(POLICY));
    }

    @Test
    public void networkFailureShowsDialogWhoseButtonRetries() throws Exception {
        server.stop();
        startChannel(GAME_ID);
        DialogFragment dialog = waitForFragment("NetworkBadDialog");
        // a Wi-Fi sign-in page answers in the server's place
        HttpServer page = HttpServer.create(new InetSocketAddress(38839), 0);
        page.createContext("/", exchange -> {
            byte[] html = "<html>Wi-Fi</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        page.start();
        try {
            // While a plain HTML page answers on the port, the retry fails again and the network
            // dialog comes back.
            click(dialog, R.id.tv_confirm);
            waitForFragment("NetworkBadDialog");
        } finally {
            page.stop(0);
        }
        // With the real server back, the retry gets through, the network dialog closes and the
        // policy opens.
        server = SdkServer.start(38839);
        click(dialog, R.id.tv_confirm);
        waitForFragment(POLICY);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelledLoginIsToasted() {
        startChannel(GAME_ID);
        click(waitForFragment(POLICY), R.id.tv_confirm);
        DialogFragment page = waitForFragment("LoginWebDialog");
        // Back on the login page cancels the login: a toast reports it and no channel user is set.
        page.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(page.isAdded());
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertNull(WelretiaSDK.getInstance().userInfo);
    }

    @Test
    public void payFailsLoginLogsAndExitCanBeCancelled() {
        startChannel(GAME_ID);
        sdk.login();
        // Pay is refused, and the failure text is recorded on WelretiaSDK.
        sdk.pay(new PayParams());
        assertEquals("WelretiaPay disabled", WelretiaSDK.getInstance().payFailure);

        sdk.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否要退出游戏？", shadowOf(dialog).getMessage().toString());
        // exit asks for confirmation; the negative button closes the dialog and the game goes on.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
