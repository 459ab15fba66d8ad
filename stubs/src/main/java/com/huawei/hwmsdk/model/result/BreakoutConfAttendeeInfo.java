package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's BreakoutConfAttendeeInfo (vendor AAR, not served): an attendee of a breakout room.
 */
public class BreakoutConfAttendeeInfo {
}
