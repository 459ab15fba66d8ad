package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's RecordType (vendor AAR, not served): cloud or local recording.
 */
public enum RecordType {
    RECORD_TYPE_CLOUD(0),
    RECORD_TYPE_LOCAL(1);

    private final int value;

    RecordType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static RecordType enumOf(int value) {
        for (RecordType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
