package example;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;

import com.welretia.channel.m3839.M3839SDK;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.WelretiaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example start: does the aggregator's part with the server stand-in and prints what it was told.
 * Run it with: mvn test -Dtest=ExampleStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    @Test
    public void start() throws InterruptedException {
        SdkServer server = SdkServer.start(38839);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKParams params = new SDKParams();
        params.put("M3839_GAME_ID", "12345");
        params.put("M3839_ORIENTATION", "portrait");

        M3839SDK sdk = M3839SDK.getInstance();
        sdk.initSDK(activity, params);
        sdk.login();
        sdk.pay(new PayParams());
        sdk.exit();
        Fragment policy = null;
        for (int i = 0; i < 300 && policy == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            policy = activity.getFragmentManager().findFragmentByTag("com.fcm.sdk:login.policy");
            Thread.sleep(10);
        }
        WelretiaSDK host = WelretiaSDK.getInstance();
        System.out.println("aggregator told: initialized=" + host.initialized + ", payFailure=" + host.payFailure
                + ", user=" + host.userInfo);
        System.out.println("showing: " + (policy != null ? policy.getClass().getSimpleName() : "no policy dialog")
                + ", " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        server.stop();
    }
}
