package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Stand-in for the meeting SDK's MeetingType (vendor AAR, not served): audio or video conference.
 */
public enum MeetingType {
    CONF_AUDIO,
    CONF_VIDEO
}
