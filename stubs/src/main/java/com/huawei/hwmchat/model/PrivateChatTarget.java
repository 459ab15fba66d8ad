package com.huawei.hwmchat.model;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * Stand-in for the meeting SDK's PrivateChatTarget (vendor AAR, not served): whom the local user
 * chats with: an attendee, or the pseudo targets "everyone" (user id -2), "none" (-1) and "all of
 * the waiting room" (-3).
 */
public class PrivateChatTarget extends AttendeeInfo {
}
