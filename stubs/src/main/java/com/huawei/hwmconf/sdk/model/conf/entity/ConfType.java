package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Stand-in for the meeting SDK's ConfType (vendor AAR, not served): the kind of a conference.
 */
public enum ConfType {
    CONF_AUDIO(0),
    CONF_VIDEO(1),
    WEBINAR(2);

    private final int type;

    ConfType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
