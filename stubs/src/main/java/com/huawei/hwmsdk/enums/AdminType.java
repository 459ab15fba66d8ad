package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's AdminType (vendor AAR, not served): the administrator kind of the signed-in user.
 */
public enum AdminType {
    ADMIN_DEFAULT(0),
    ADMIN_NORMAL(1),
    ADMIN_SUPER(2);

    private final int value;

    AdminType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AdminType enumOf(int value) {
        for (AdminType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
