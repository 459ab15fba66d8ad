package com.huawei.hwmconf.presentation.util;

import com.huawei.hwmsdk.enums.ClientDeviceType;

/**
 * Stand-in for the meeting SDK's DeviceTypeUtil (vendor AAR, not served): the stand-in has no
 * device-specific head pictures, so every attendee gets the default one (-1).
 */
public class DeviceTypeUtil {
    public static int getDeviceTypeHead(ClientDeviceType clientDeviceType) {
        return -1;
    }
}
