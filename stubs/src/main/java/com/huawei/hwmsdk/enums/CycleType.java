package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's CycleType (vendor AAR, not served): the repeat unit of a recurring conference.
 */
public enum CycleType {
    CYCLE_TYPE_DAY(0),
    CYCLE_TYPE_WEEK(1),
    CYCLE_TYPE_MONTH(2);

    private final int value;

    CycleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CycleType enumOf(int value) {
        for (CycleType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
