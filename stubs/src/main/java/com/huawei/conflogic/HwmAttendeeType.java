package com.huawei.conflogic;

/**
 * Stand-in for the meeting SDK's HwmAttendeeType (vendor AAR, not served).
 */
public enum HwmAttendeeType {
    ATTENDEE_TYPE_NORMAL
}
