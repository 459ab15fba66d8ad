package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.NetWorkModeInfo;

/**
 * Stand-in for the meeting SDK's native network settings (vendor AAR, not served): keeps the
 * access mode.
 */
public class IHwmNetwork {
    private static final IHwmNetwork INSTANCE = new IHwmNetwork();

    private NetWorkModeInfo networkMode = new NetWorkModeInfo();

    public static IHwmNetwork getInstance() {
        return INSTANCE;
    }

    public SDKERR setNetworkMode(NetWorkModeInfo info) {
        if (info == null || info.getAccessType() == null) {
            return SDKERR.SDKERR_PARAM_ERROR;
        }
        networkMode = info;
        return SDKERR.SDKERR_SUCCESS;
    }

    public NetWorkModeInfo getNetworkMode() {
        return networkMode;
    }
}
