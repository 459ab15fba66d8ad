package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Stand-in for the meeting SDK's MeetingIdType (vendor AAR, not served): the kind of a meeting room id.
 */
public enum MeetingIdType {
    PERSONAL_MEETING_ID,
    CLOUD_MEETING_ROOM_ID
}
