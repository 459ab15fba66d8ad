package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's VideoWndDisplayMode (vendor AAR, not served): how video fills its window.
 */
public enum VideoWndDisplayMode {
    VIDEO_WND_DISPLAY_FULL(0),
    VIDEO_WND_DISPLAY_CUT(1);

    private final int value;

    VideoWndDisplayMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static VideoWndDisplayMode enumOf(int value) {
        for (VideoWndDisplayMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
