package com.huawei.cloudlink.openapi.api.param;

/**
 * Stand-in for the meeting SDK's ConfType (vendor AAR, not served): the media of a conference to create.
 */
public enum ConfType {
    CONF_AUDIO,
    CONF_VIDEO,
    CONF_VIDEO_AND_DATA
}
