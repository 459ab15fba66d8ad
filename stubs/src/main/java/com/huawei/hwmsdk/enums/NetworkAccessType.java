package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's NetworkAccessType (vendor AAR, not served): how the client reaches the servers.
 */
public enum NetworkAccessType {
    ACCESS_TYPE_AUTO(0),
    ACCESS_TYPE_INNER(1),
    ACCESS_TYPE_OUTER(2);

    private final int value;

    NetworkAccessType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NetworkAccessType enumOf(int value) {
        for (NetworkAccessType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
