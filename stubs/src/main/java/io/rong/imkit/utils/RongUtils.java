/*
 * Stand-in for the IM kit's screen helpers (io.rong.imkit.utils.RongUtils).
 */
package io.rong.imkit.utils;

import android.content.res.Resources;

public class RongUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
