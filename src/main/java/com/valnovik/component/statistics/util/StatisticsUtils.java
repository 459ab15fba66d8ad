/*
 * Finds the name of a process from its pid. The calling process is answered directly; any other
 * pid is looked up among the running app processes that the ActivityManager reports.
 */
package com.valnovik.component.statistics.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

public class StatisticsUtils {

    /** The name of the process with this pid, or "" when it is not found. */
    public static String getProcessName(Context context, int pid) {
        if (pid == android.os.Process.myPid()) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list falls through to the empty string, as does a
        // pid that no listed process has.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
