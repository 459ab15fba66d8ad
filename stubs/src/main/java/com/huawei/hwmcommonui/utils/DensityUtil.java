package com.huawei.hwmcommonui.utils;

import android.content.res.Resources;

/**
 * Stand-in for the meeting SDK's DensityUtil (vendor AAR, not served).
 */
public class DensityUtil {
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
