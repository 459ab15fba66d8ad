/*
 * Reads screen size and density from the context's display metrics, and sets an activity's
 * requested orientation.
 */
package com.valnovik.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

/**
 * 屏幕尺寸与方向
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        // These are the metrics of the current configuration, so width and height swap when the
        // orientation changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5; adding 0.5 gives 28.0, so the result is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setScreenLandscape(Activity activity) {
        // Fixed landscape ignores the sensor, so the screen does not turn to reverse landscape.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setScreenPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setScreenLandscapeBySensor(Activity activity) {
        // Allows both landscape directions and lets the sensor choose between them.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public static void setScreenOrientationBySensor(Activity activity) {
        // Rotation follows the sensor even when the user has turned auto-rotate off.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
