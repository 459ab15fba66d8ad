package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.NetworkAccessType;

/**
 * Stand-in for the meeting SDK's NetWorkModeInfo (vendor AAR, not served): how the client reaches the servers.
 */
public class NetWorkModeInfo {
    private NetworkAccessType accessType;

    public NetWorkModeInfo setAccessType(NetworkAccessType param) {
        this.accessType = param;
        return this;
    }

    public NetworkAccessType getAccessType() {
        return accessType;
    }
}
