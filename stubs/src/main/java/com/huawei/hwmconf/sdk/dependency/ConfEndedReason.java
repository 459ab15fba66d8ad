package com.huawei.hwmconf.sdk.dependency;

/**
 * Stand-in for the meeting SDK's ConfEndedReason (vendor AAR, not served): why a conference ended.
 */
public class ConfEndedReason {
    private final int code;

    private final String detail;

    public ConfEndedReason(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
