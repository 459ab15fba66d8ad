package com.huawei.hwmsdk.enums;

/**
 * Stand-in for the meeting SDK's ClientRecordMode (vendor AAR, not served): who may record
 * locally.
 */
public enum ClientRecordMode {
    ALLOW_ONLY_CHAIR,
    ALLOW_ALL_ATTENDEE,
    ALLOW_PART_ATTENDEE
}
