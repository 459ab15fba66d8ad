package com.huawei.hwmfoundation.utils;

import android.content.Context;

/**
 * Stand-in for the meeting SDK's PreferenceUtils (vendor AAR, not served): ints in a named
 * SharedPreferences file.
 */
public class PreferenceUtils {
    public static int read(String file, String key, int defValue, Context context) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void save(String file, String key, int value, Context context) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
