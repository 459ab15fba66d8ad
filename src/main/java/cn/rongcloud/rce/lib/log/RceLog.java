/*
 * Passes the engine's log calls to logcat with the same tag and level.
 */
package cn.rongcloud.rce.lib.log;

import android.util.Log;

/**
 * The engine's log, on logcat.
 */
public class RceLog {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", because Log rejects null messages.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
