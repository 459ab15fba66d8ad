package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmsdk.enums.RecordType;

/**
 * Stand-in for the meeting SDK's RecordRequestModel (vendor AAR, not served): an attendee's
 * request to record.
 */
public class RecordRequestModel {
    private final int userId;

    private final RecordType recordType;

    public RecordRequestModel(int userId, RecordType recordType) {
        this.userId = userId;
        this.recordType = recordType;
    }

    public int getUserId() {
        return userId;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    @Override
    public String toString() {
        return "RecordRequestModel{userId=" + userId + ", recordType=" + recordType + "}";
    }
}
