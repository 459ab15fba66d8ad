package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Stand-in for the meeting SDK's ConfBaseInfo (vendor AAR, not served): a conference of the logged-in user's list.
 */
public class ConfBaseInfo {
    private String confId;
    private String confSubject;
    private String confScheduserName;
    private long confStartTime;
    private long confEndTime;
    private int mediaType;

    public ConfBaseInfo setConfId(String param) {
        this.confId = param;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public ConfBaseInfo setConfSubject(String param) {
        this.confSubject = param;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public ConfBaseInfo setConfScheduserName(String param) {
        this.confScheduserName = param;
        return this;
    }

    public String getConfScheduserName() {
        return confScheduserName;
    }

    public ConfBaseInfo setConfStartTime(long param) {
        this.confStartTime = param;
        return this;
    }

    public long getConfStartTime() {
        return confStartTime;
    }

    public ConfBaseInfo setConfEndTime(long param) {
        this.confEndTime = param;
        return this;
    }

    public long getConfEndTime() {
        return confEndTime;
    }

    public ConfBaseInfo setMediaType(int param) {
        this.mediaType = param;
        return this;
    }

    public int getMediaType() {
        return mediaType;
    }
}
