package com.valnovik.component.log;

import android.util.Log;

import com.elvishew.xlog.XLog;

/**
 * The app's log: every line goes to logcat under one tag; a line logged with save=true is also
 * written through XLog (the files that the remote log order uploads) (set up by the application).
 */
public class LogUtil {

    private static final String TAG = "valnovik";

    private static final LogUtil INSTANCE = new LogUtil();

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public static void log(String msg) {
        log(msg, false);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(Class<?> cls, String msg) {
        Log.d(cls.getSimpleName(), msg);
    }

    public static void log(String msg, boolean save) {
        Log.d(TAG, msg);
        if (save) {
            XLog.i(msg);
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        XLog.e(tag + " " + msg);
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }
}
