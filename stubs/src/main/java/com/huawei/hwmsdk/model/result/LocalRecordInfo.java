package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ClientRecordMode;

/**
 * Stand-in for the meeting SDK's LocalRecordInfo (vendor AAR, not served): the local recording state and who may record locally.
 */
public class LocalRecordInfo {
    private int localRecordState;
    private ClientRecordMode clientRecMode;

    public LocalRecordInfo setLocalRecordState(int param) {
        this.localRecordState = param;
        return this;
    }

    public int getLocalRecordState() {
        return localRecordState;
    }

    public LocalRecordInfo setClientRecMode(ClientRecordMode param) {
        this.clientRecMode = param;
        return this;
    }

    public ClientRecordMode getClientRecMode() {
        return clientRecMode;
    }
}
