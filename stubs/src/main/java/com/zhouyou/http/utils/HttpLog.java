/*
 * Stand-in for RxEasyHttp's com.zhouyou.http.utils.HttpLog (not served): the library's log.
 */
package com.zhouyou.http.utils;

import android.util.Log;

public class HttpLog {

    private static final String TAG = "RxEasyHttp";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
