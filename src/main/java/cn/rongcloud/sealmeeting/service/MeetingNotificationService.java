/*
 * A started service that, on each start command, makes sure a low-importance notification channel
 * exists and moves itself to the foreground with an ongoing notification. It is not recreated
 * after the system kills it, and onDestroy removes the notification.
 */
package cn.rongcloud.sealmeeting.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * 应用退到后台而会议仍在进行时的前台通知，回到前台时停止。
 */
public class MeetingNotificationService extends Service {
    private static final String CHANNEL_ID = "seal_meeting";
    private static final int NOTIFICATION_ID = 0x5EA1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 (API 26); on older versions the
        // builder ignores the channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not add a second one, so repeated
            // starts reuse it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "会议", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("会议进行中")
                .setOngoing(true)
                .build();
        // The fixed ID means a repeated start replaces the same notification rather than adding
        // another.
        startForeground(NOTIFICATION_ID, notification);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
