package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's ShareType (vendor AAR, not served): what is being shared.
 */
public enum ShareType {
    SHARE_TYPE_SCREEN(0),
    SHARE_TYPE_WHITEBOARD(1);

    private final int value;

    ShareType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ShareType enumOf(int value) {
        for (ShareType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
