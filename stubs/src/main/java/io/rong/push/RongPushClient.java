/*
 * Stand-in for the IM SDK's push client (io.rong.push.RongPushClient). There is no vendor push
 * here: nothing to update and no click to report.
 */
package io.rong.push;

import android.app.Activity;
import android.content.Intent;

public class RongPushClient {

    public static void resolveHMSCoreUpdate(Activity activity) {
    }

    public static void recordHWNotificationEvent(Intent intent) {
    }
}
