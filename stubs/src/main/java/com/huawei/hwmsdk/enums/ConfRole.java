package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's ConfRole (vendor AAR, not served): the role of an attendee in the running conference.
 */
public enum ConfRole {
    ROLE_ATTENDEE(0),
    ROLE_HOST(1),
    ROLE_AUDIENCE(2),
    ROLE_COHOST(3),
    ROLE_WAITING(4);

    private final int value;

    ConfRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConfRole enumOf(int value) {
        for (ConfRole item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
