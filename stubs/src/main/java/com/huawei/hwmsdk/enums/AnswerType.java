package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's AnswerType (vendor AAR, not served): the answer to a request.
 */
public enum AnswerType {
    ANSWER_TYPE_REJECT(0),
    ANSWER_TYPE_ACCEPT(1);

    private final int value;

    AnswerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AnswerType enumOf(int value) {
        for (AnswerType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
