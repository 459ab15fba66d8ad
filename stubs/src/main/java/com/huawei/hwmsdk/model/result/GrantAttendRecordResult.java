package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's GrantAttendRecordResult (vendor AAR, not served): the answer to a local recording grant.
 */
public class GrantAttendRecordResult {
    private int userId;
    private boolean isAllow;

    public GrantAttendRecordResult setUserId(int param) {
        this.userId = param;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public GrantAttendRecordResult setIsAllow(boolean param) {
        this.isAllow = param;
        return this;
    }

    public boolean getIsAllow() {
        return isAllow;
    }
}
