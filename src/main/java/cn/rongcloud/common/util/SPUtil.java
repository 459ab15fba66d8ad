/*
 * Stores string and boolean values in one private preferences file. Every call fetches that file
 * again from the context it is given, so any context of the app reads and writes the same values.
 */
package cn.rongcloud.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of the libraries kept in the "RceCommonSp" preferences.
 */
public class SPUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("RceCommonSp", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /**
     * Returns a boxed Boolean typed as Object, so callers must cast it. A key stored as a string
     * makes getBoolean throw ClassCastException.
     */
    public static Object get(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
