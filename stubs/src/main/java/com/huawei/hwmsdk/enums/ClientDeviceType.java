package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's ClientDeviceType (vendor AAR, not served): the device an attendee joins from.
 */
public enum ClientDeviceType {
    CLIENT_DEVICE_DESKTOP(0),
    CLIENT_DEVICE_MOBILE(1),
    CLIENT_DEVICE_PAD(2),
    CLIENT_DEVICE_OTHER(3),
    CLIENT_DEVICE_UNKNOWN(4);

    private final int value;

    ClientDeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ClientDeviceType enumOf(int value) {
        for (ClientDeviceType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
