// Stand-in for the aggregator that loads this plug-in (com.welretia.sdk), not part of the plug-in.
package com.welretia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/** The host activity's events, handed on to the channel. */
public interface IActivityCallback {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void attachBaseContext(Context newBase);
}
