/*
 * Stand-in for Tinker's com.tencent.tinker.lib.util.TinkerLog (hot-patch library, not served):
 * formatted logging through android.util.Log.
 */
package com.tencent.tinker.lib.util;

import android.util.Log;

/**
 * Always logs to android.util.Log; Tinker's own can be redirected by setTinkerLogImp.
 */
public class TinkerLog {

    public static void v(String tag, String format, Object... args) {
        Log.v(tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
