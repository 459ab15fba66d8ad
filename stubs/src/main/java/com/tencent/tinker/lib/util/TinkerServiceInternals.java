/*
 * Stand-in for Tinker's com.tencent.tinker.lib.util.TinkerServiceInternals (hot-patch library, not
 * served): ends the app's patch process (":patch") if one runs.
 */
package com.tencent.tinker.lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class TinkerServiceInternals {

    public static void killTinkerPatchServiceProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        // A fixed name here; Tinker reads its patch service's process name from the manifest.
        String patchProcess = context.getPackageName() + ":patch";
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (patchProcess.equals(process.processName) && process.pid != Process.myPid()) {
                Process.killProcess(process.pid);
            }
        }
    }
}
