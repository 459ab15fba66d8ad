package com.garvotor.epassbase.log;

import android.util.Log;

/**
 * The SDK's log, switched by EpassBaseSDK.logEnable.
 */
public class LogUtil {

    private static final LogUtil INSTANCE = new LogUtil();
    private static final String TAG = "EpassSDK";

    private boolean enable;

    public static LogUtil getInstance() {
        return INSTANCE;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void d(String msg) {
        if (enable) {
            Log.d(TAG, msg);
        }
    }
}
