package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the meeting SDK's DevicePerformanceLevelUtil (vendor AAR, not served): the
 * hardware name, and level 2 (high) from four cores up.
 */
public class DevicePerformanceLevelUtil {
    public static String getHardWare() {
        return Build.HARDWARE;
    }

    public static int judgeDevicePerformanceLevel(Context context) {
        return Runtime.getRuntime().availableProcessors() >= 4 ? 2 : 1;
    }
}
