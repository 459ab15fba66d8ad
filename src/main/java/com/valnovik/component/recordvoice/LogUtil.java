/*
 * Sends debug-level messages to Logcat under one shared tag.
 */
package com.valnovik.component.recordvoice;

import android.util.Log;

public class LogUtil {
    static String TAG = "valnovik";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
