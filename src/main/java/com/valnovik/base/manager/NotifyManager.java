/*
 * Opens the system notification settings page for this app.
 */
package com.valnovik.base.manager;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 系统通知设置
 */
public class NotifyManager {

    private final Context context;

    private NotifyManager(Context context) {
        // Only the application context is kept, so a passed Activity is not retained by the
        // instance.
        this.context = context.getApplicationContext();
    }

    public static NotifyManager getInstance(Context context) {
        // Each call builds a new instance; nothing is shared between calls.
        return new NotifyManager(context);
    }

    /**
     * 打开本应用的系统通知设置页
     */
    public void openNotificationManager() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // The flag is required because startActivity is called on the application context, not on
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
