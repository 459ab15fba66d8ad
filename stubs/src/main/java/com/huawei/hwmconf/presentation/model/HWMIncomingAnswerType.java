package com.huawei.hwmconf.presentation.model;

/**
 * Stand-in for the meeting SDK's HWMIncomingAnswerType (vendor AAR, not served): how an incoming
 * call or conference is answered.
 */
public enum HWMIncomingAnswerType {
    HWM_IMCOMING_NORMAL(0),
    HWM_IMCOMING_AUTO_ANSWER(1),
    HWM_IMCOMING_AUTO_REJECT(2);

    private final int type;

    HWMIncomingAnswerType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static HWMIncomingAnswerType valueOf(int type) {
        for (HWMIncomingAnswerType item : values()) {
            if (item.type == type) {
                return item;
            }
        }
        return HWM_IMCOMING_NORMAL;
    }
}
