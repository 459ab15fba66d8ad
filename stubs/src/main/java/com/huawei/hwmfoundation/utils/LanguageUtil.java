package com.huawei.hwmfoundation.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the meeting SDK's LanguageUtil (vendor AAR, not served).
 */
public class LanguageUtil {
    public static Locale getSystemLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
