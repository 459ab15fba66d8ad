package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's AskHelpStateType (vendor AAR, not served): the ask-for-help state in a breakout room.
 */
public enum AskHelpStateType {
    ASK_HELP_STATE_NONE(0),
    ASK_HELP_STATE_ASKING(1);

    private final int value;

    AskHelpStateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AskHelpStateType enumOf(int value) {
        for (AskHelpStateType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
