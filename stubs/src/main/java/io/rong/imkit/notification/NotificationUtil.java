/*
 * Stand-in for the IM kit's notification channels (io.rong.imkit.notification.NotificationUtil):
 * the channel the kit's message notifications use.
 */
package io.rong.imkit.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import io.rong.imkit.R;

public class NotificationUtil {
    public static final String CHANNEL_ID = "rc_notification_id";
    private static final NotificationUtil INSTANCE = new NotificationUtil();

    public static NotificationUtil getInstance() {
        return INSTANCE;
    }

    /** Makes the message channel (the vendor-specific channel some phones want is the same). */
    public void registerOppoChannel(Context context) {
        createChannel(context);
    }

    public void createChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.rc_notification_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
