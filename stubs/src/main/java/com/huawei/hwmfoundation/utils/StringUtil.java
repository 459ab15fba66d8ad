package com.huawei.hwmfoundation.utils;

import android.text.TextUtils;

/**
 * Stand-in for the meeting SDK's StringUtil (vendor AAR, not served): emptiness, and ids masked
 * for logs.
 */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static String formatString(String s) {
        if (s == null || s.length() <= 4) {
            return "****";
        }
        return s.substring(0, 2) + "****" + s.substring(s.length() - 2);
    }
}
