/*
 * Clears the launcher badge by cancelling every notification this app has posted.
 */
package com.valnovik.base.manager;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 桌面图标角标。角标由通知产生，清除角标即清除本应用的通知。
 */
public class BadgeManager {

    public static void clearBadgeCount(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, and then nothing is cleared.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
