package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's ConfConnectedInfo (vendor AAR, not served): the conference the local user got connected to.
 */
public class ConfConnectedInfo {
    private String confId;
    private String vmrConfId;

    public ConfConnectedInfo setConfId(String param) {
        this.confId = param;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public ConfConnectedInfo setVmrConfId(String param) {
        this.vmrConfId = param;
        return this;
    }

    public String getVmrConfId() {
        return vmrConfId;
    }
}
