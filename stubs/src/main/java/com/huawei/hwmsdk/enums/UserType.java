package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's UserType (vendor AAR, not served): the account kind of the signed-in user.
 */
public enum UserType {
    USER_TYPE_CORP(0),
    USER_TYPE_PERSONAL(1);

    private final int value;

    UserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static UserType enumOf(int value) {
        for (UserType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
