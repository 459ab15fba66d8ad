package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's VideoQualityType (vendor AAR, not served): the video quality preference.
 */
public enum VideoQualityType {
    VIDEO_QUALITY_SMOOTH(0),
    VIDEO_QUALITY_CLEAR(1);

    private final int value;

    VideoQualityType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static VideoQualityType enumOf(int value) {
        for (VideoQualityType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
