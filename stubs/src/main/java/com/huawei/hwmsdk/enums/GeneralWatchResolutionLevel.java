package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's GeneralWatchResolutionLevel (vendor AAR, not served): the resolution asked for a watched video.
 */
public enum GeneralWatchResolutionLevel {
    RESOLUTION_LEVEL_LOW(0),
    RESOLUTION_LEVEL_HIGH(1);

    private final int value;

    GeneralWatchResolutionLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GeneralWatchResolutionLevel enumOf(int value) {
        for (GeneralWatchResolutionLevel item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
