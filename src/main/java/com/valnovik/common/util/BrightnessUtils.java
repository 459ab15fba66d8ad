/*
 * Reads the system screen brightness setting for an activity.
 */
package com.valnovik.common.util;

import android.app.Activity;
import android.provider.Settings;

/**
 * 屏幕亮度
 */
public class BrightnessUtils {

    /**
     * 系统屏幕亮度（0-255），读不到时为 -1
     */
    public static int getScreenBrightness(Activity activity) {
        // -1 lies outside 0–255, so a caller can tell a missing setting from a real level.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }
}
