/*
 * Keeps one shared static wake lock that brightens the screen and wakes the device. Acquire
 * creates it on first use, and release frees it and drops it. Also reads the system screen-off
 * timeout.
 */
package io.rong.imkit.utils;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import com.elvishew.xlog.XLog;

public class WakeLockUtil {
    private static PowerManager.WakeLock mWakeLock;

    public WakeLockUtil() {
    }

    public static void acquireWakeLock(Context context) {
        acquireWakeLock(context, 0L);
    }

    public static void acquireWakeLock(Context context, long timeout) {
        if(mWakeLock == null) {
            PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, context.getClass().getCanonicalName());
            // Not reference counted, so one release undoes any number of acquires.
            mWakeLock.setReferenceCounted(false);
        }

        // A timeout of zero or less holds the lock until release is called.
        if(timeout > 0L) {
            mWakeLock.acquire(timeout);
        } else {
            mWakeLock.acquire();
        }

    }

    public static void releaseWakeLock() {
        if(mWakeLock != null) {
            if(mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            // Cleared so the next acquire builds a new lock, tagged by that caller's context
            // class.
            mWakeLock = null;
        }

    }

    public static int getScreenOffTime(Context context) {
        int screenOffTime = 0;

        try {
            // Any failure leaves the result at 0.
            screenOffTime = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e) {
            XLog.e(e);
        }

        return screenOffTime;
    }
}
