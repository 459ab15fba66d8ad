package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's MeetingIdType (vendor AAR, not served): the kind of a meeting room id.
 */
public enum MeetingIdType {
    RANDOM_MEETING_ID(0),
    PERSONAL_MEETING_ID(1),
    CLOUD_MEETING_ROOM_ID(2);

    private final int value;

    MeetingIdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MeetingIdType enumOf(int value) {
        for (MeetingIdType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
