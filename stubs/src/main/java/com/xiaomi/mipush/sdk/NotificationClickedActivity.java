/*
 * Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.NotificationClickedActivity (vendor
 * jar, not available): the screen a tapped push notification passes through. It opens the app's
 * launch screen and closes.
 */
package com.xiaomi.mipush.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NotificationClickedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            startActivity(launch);
        }
        finish();
    }
}
