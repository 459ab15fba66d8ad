package cn.rongcloud.rce.kit.config;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's message notifications.
 */
public class NotificationModule {

    /**
     * Clears the notifications shown so far and with them the unread count on the launcher icon;
     * called when the user signs out.
     */
    public static void removeCount(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
