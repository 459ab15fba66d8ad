package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's CloudRecordType (vendor AAR, not served): a cloud recording operation.
 */
public enum CloudRecordType {
    CLOUD_RECORD_START(0),
    CLOUD_RECORD_STOP(1),
    CLOUD_RECORD_PAUSE(2),
    CLOUD_RECORD_CONTINUE(3);

    private final int value;

    CloudRecordType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CloudRecordType enumOf(int value) {
        for (CloudRecordType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
