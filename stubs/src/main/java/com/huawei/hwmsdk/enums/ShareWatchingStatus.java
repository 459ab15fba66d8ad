package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's ShareWatchingStatus (vendor AAR, not served): whether a share is being received.
 */
public enum ShareWatchingStatus {
    SHARE_WATCHING_STATUS_NONE(0),
    SHARE_WATCHING_STATUS_RECV(1);

    private final int value;

    ShareWatchingStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ShareWatchingStatus enumOf(int value) {
        for (ShareWatchingStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
