package com.huawei.hwmconf.sdk.util;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;

/**
 * Stand-in for the meeting SDK's ConfTypeUtil (vendor AAR, not served).
 */
public class ConfTypeUtil {
    public static boolean isWebinar() {
        return ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
    }
}
