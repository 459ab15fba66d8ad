package com.huawei.hwmfoundation.utils.rom;

import android.os.Build;

/**
 * Stand-in for the meeting SDK's RomUtils (vendor AAR, not served).
 */
public class RomUtils {
    public static boolean checkIsMiuiRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
