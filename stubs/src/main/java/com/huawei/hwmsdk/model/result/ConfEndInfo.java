package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's ConfEndInfo (vendor AAR, not served): the conference that ended.
 */
public class ConfEndInfo {
    private String confId;

    public ConfEndInfo setConfId(String param) {
        this.confId = param;
        return this;
    }

    public String getConfId() {
        return confId;
    }
}
