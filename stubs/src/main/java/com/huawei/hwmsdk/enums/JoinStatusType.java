package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's JoinStatusType (vendor AAR, not served): where the local user is in the conference.
 */
public enum JoinStatusType {
    JOIN_STATUS_NOT_INCONF(0),
    JOIN_STATUS_INCONF(1),
    JOIN_STATUS_WAITINGROOM(2);

    private final int value;

    JoinStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static JoinStatusType enumOf(int value) {
        for (JoinStatusType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
