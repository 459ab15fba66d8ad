/*
 * Shows short toasts, either with a given context or with the application context stored by init;
 * init must run before showToast is used.
 */
package com.valnovik.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具。showToast 用 init 时给的应用上下文。
 */
public class ToastUtil {

    private static Context appContext;

    public static void init(Context context) {
        // Only the application context is stored, so no Activity is kept alive by this static
        // field.
        appContext = context.getApplicationContext();
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        // Relies on init having run; until then appContext is null.
        showShort(appContext, msg);
    }

    public static void showToast(int resId) {
        showShort(appContext, resId);
    }
}
