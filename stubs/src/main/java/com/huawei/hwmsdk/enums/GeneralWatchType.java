package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's GeneralWatchType (vendor AAR, not served): the kind of video watched.
 */
public enum GeneralWatchType {
    WATCH_TYPE_VIDEO(0),
    WATCH_TYPE_SHARE(1);

    private final int value;

    GeneralWatchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GeneralWatchType enumOf(int value) {
        for (GeneralWatchType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
