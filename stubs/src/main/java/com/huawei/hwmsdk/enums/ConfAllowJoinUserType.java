package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's ConfAllowJoinUserType (vendor AAR, not served): who may join a conference.
 */
public enum ConfAllowJoinUserType {
    CONF_ALLOW_JOIN_ANYONE(0),
    CONF_ALLOW_JOIN_INCOMPANY(1),
    CONF_ALLOW_JOIN_INVITED(2);

    private final int value;

    ConfAllowJoinUserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConfAllowJoinUserType enumOf(int value) {
        for (ConfAllowJoinUserType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
