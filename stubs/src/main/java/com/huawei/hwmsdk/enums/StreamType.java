package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's StreamType (vendor AAR, not served): the kind of a video stream.
 */
public enum StreamType {
    STREAM_TYPE_VIDEO(0),
    STREAM_TYPE_SHARE(1);

    private final int value;

    StreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static StreamType enumOf(int value) {
        for (StreamType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
