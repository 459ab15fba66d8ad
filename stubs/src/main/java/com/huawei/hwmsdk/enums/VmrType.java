package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's VmrType (vendor AAR, not served): the kind of a cloud meeting room.
 */
public enum VmrType {
    VMR_TYPE_PERSONAL(0),
    VMR_TYPE_CLOUD(1);

    private final int value;

    VmrType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static VmrType enumOf(int value) {
        for (VmrType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
