package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Stand-in for the meeting SDK's LayoutUtil (vendor AAR, not served): screen sizes from the
 * display metrics and the parameters of overlay windows.
 */
public class LayoutUtil {
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getRealWindowWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getRealWindowHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isUseMagicWindow(Context context) {
        return false;
    }

    public static boolean isUsePcfreeform(Context context) {
        return false;
    }

    public static int getFloatWinLayoutParamsType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    public static int getFloatWinLayoutParamsFlags() {
        return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
