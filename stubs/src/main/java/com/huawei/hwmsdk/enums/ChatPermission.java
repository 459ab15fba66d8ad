package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's ChatPermission (vendor AAR, not served): who the attendees may chat with.
 */
public enum ChatPermission {
    CHAT_PERMISSION_FREE(0),
    CHAT_PERMISSION_PUBLIC_ONLY(1),
    CHAT_PERMISSION_PRIVATE_ONLY(2),
    CHAT_PERMISSION_FORBIDDEN(3);

    private final int value;

    ChatPermission(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ChatPermission enumOf(int value) {
        for (ChatPermission item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
