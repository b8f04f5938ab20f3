/*
 * Fragment that, once created, opens another app's authorization screen with the game's id, name,
 * icon and a hash of this app's signing certificate, then forwards the result through its
 * callback. The launch runs from onCreate, so the fragment must already be attached to an activity
 * when getActivity is used for the signature lookup.
 */
package com.m3839.sdk.login;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;

public class AuthorizeFragment extends Fragment {
    public AuthorizeListener callback;

    public void launchAuthorize() {
        String gameId = CommonMananger.getInstance().getGameId();

        // An empty game id means the common manager holds no configuration; the launch is skipped
        // and the callback never hears back.
        if (TextUtils.isEmpty(gameId)) {
            LogUtils.e("login", "SDK未进行初始化或者SDK初始化配置信息获取失败！");
            return;
        }

        Intent intent = new Intent();
        // The explicit component targets one activity in another package; if that app is not
        // installed, startActivityForResult throws ActivityNotFoundException, which is not caught
        // here.
        intent.setComponent(new ComponentName("com.xmcy.hykb", "com.xmcy.hykb.app.ui.mine.AuthorizeUserActivity"));
        intent.putExtra("app_id", gameId);
        intent.putExtra("app_name", CommonMananger.getInstance().getGameName());
        intent.putExtra("app_icon", CommonMananger.getInstance().getGameIcon());

        String signMd5 = AppUtils.getSignInfo(getActivity());
        LogUtils.i("m3839", signMd5);
        // sign_info is the MD5 of a fixed decoded prefix joined to the signing MD5, so the
        // receiver gets a derived value rather than the raw signature.
        String md5 = EncryptHelper.md5(EncryptHelper.b64Decode("U0ZsTFFpdE1UMGRKVGcK")+signMd5);
        intent.putExtra("sign_info", md5);
        intent.putExtra("user_info_sdk_quest","login_from_purchasesdk");
        // Request code 1001 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(intent, 1001);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request 1001 are forwarded; callback is assumed to be a LoginBinder
        // whose owner's handler answers, or the cast throws.
        if (requestCode == 1001) {
            if(null != callback) {
                ((LoginBinder) callback).owner.handler.onHykbCallback(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each newly created instance, including one the system recreates, starts another
        // authorization request.
        launchAuthorize();
    }

    public interface AuthorizeListener {

    }
}
