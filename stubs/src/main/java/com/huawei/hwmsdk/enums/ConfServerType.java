package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's ConfServerType (vendor AAR, not served): the server kind of a conference.
 */
public enum ConfServerType {
    MCU(0),
    MMR(1);

    private final int value;

    ConfServerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConfServerType enumOf(int value) {
        for (ConfServerType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
