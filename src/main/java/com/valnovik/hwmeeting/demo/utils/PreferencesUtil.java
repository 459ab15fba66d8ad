/*
 * Reads and writes string settings in one private SharedPreferences file. Both methods go through
 * the application context, so every caller shares the same file whatever Context it passes in.
 */
package com.valnovik.hwmeeting.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 会议组件的本地设置（服务器地址、端口、AppId、登录名等），键见 ConfigConstant。
 */
public class PreferencesUtil {
    /**
     * The file name; anything that reads these settings must use the same name to see the same
     * values.
     */
    private static final String PREFERENCES_NAME = "hwmeeting_preferences";

    /**
     * Taking the application context means a short-lived Activity context passed in is not held on
     * to.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    public static void setStringPreferences(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
