package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CloudRecordState;

/**
 * Stand-in for the meeting SDK's CloudRecordInfo (vendor AAR, not served): the cloud recording state of the conference.
 */
public class CloudRecordInfo {
    private CloudRecordState cloudRecordState;

    public CloudRecordInfo setCloudRecordState(CloudRecordState param) {
        this.cloudRecordState = param;
        return this;
    }

    public CloudRecordState getCloudRecordState() {
        return cloudRecordState;
    }
}
