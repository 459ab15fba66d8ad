/*
 * Stand-in for the IM SDK's push notification bridge (io.rong.push.notification.RongBridgeActivity):
 * the activity a push click passes through. Without vendor push it just closes.
 */
package io.rong.push.notification;

import android.app.Activity;
import android.os.Bundle;

public class RongBridgeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
