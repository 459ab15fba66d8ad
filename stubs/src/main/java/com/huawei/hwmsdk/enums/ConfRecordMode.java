package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's ConfRecordMode (vendor AAR, not served): whether a conference may be recorded.
 */
public enum ConfRecordMode {
    CONF_RECORD_DISABLE(0),
    CONF_RECORD_ENABLE(1);

    private final int value;

    ConfRecordMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConfRecordMode enumOf(int value) {
        for (ConfRecordMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
