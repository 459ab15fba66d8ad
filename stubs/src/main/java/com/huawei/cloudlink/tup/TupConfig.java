package com.huawei.cloudlink.tup;

import com.huawei.cloudlink.openapi.HWMSdk;

/**
 * Stand-in for the meeting SDK's TupConfig (vendor AAR, not served): feature switches read from
 * the SDK config given to HWMSdk.init.
 */
public class TupConfig {
    public static boolean isNeedScreenShare() {
        return HWMSdk.getSdkConfig() != null && HWMSdk.getSdkConfig().isNeedScreenShare();
    }
}
