package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's MoveBreakoutConfAttendeeInfo (vendor AAR, not served): an attendee moved between breakout rooms.
 */
public class MoveBreakoutConfAttendeeInfo {
}
