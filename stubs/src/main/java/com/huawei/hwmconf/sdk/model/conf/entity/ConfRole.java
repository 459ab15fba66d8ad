package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Stand-in for the meeting SDK's ConfRole (vendor AAR, not served): the local user's role in a booked conference.
 */
public enum ConfRole {
    HOST,
    ATTENDEE
}
