/*
 * Restarts or quits the whole app and rebuilds one screen. The static methods and exitApp share no
 * state; the singleton instance is needed only to reach exitApp.
 */
package com.valnovik.base.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;

/**
 * 应用与页面的重启、退出
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * 重启整个应用
     */
    public static void restartApplication(Context context) {
        // The context argument is not used here; utilcode's AppUtils does the relaunch by itself.
        AppUtils.relaunchApp();
    }

    /**
     * 重建当前页面
     */
    public static void restartActivity(Context context) {
        // Only an Activity can be recreated, so any other context, such as the application
        // context, makes this call do nothing.
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }

    /**
     * 关闭所有页面并退出应用
     */
    public void exitApp(Context context) {
        ActivityUtils.finishAllActivities();
        // Ends this app's own process right after the finish calls are issued, so the app stops
        // even if a finished activity has not yet been destroyed.
        Process.killProcess(Process.myPid());
    }
}
