/*
 * Stand-in for the IM SDK's system helper (io.rong.common.SystemUtils).
 */
package io.rong.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class SystemUtils {

    /** The name of the process this code runs in, or null when the system does not list it. */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) return info.processName;
            }
        }
        return context.getApplicationInfo().processName;
    }
}
