package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's CloudRecordState (vendor AAR, not served): the cloud recording state.
 */
public enum CloudRecordState {
    CLOUD_RECORD_STOPPED(0),
    CLOUD_RECORD_RUNNING(1),
    CLOUD_RECORD_SUSPEND(2);

    private final int value;

    CloudRecordState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CloudRecordState enumOf(int value) {
        for (CloudRecordState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
