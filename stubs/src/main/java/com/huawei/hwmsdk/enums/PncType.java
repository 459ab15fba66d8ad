package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's PncType (vendor AAR, not served): the network path of data conferencing.
 */
public enum PncType {
    PNC_TYPE_DEFAULT(0),
    PNC_TYPE_PROXY(1);

    private final int value;

    PncType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PncType enumOf(int value) {
        for (PncType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
