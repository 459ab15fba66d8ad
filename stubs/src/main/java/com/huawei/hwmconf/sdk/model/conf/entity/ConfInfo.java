package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Stand-in for the meeting SDK's ConfInfo (vendor AAR, not served): a created, booked or joined conference.
 */
public class ConfInfo extends ConfBaseInfo {
    private String vmrConfId;
    private String confPwd;
    private String confChairPwd;
    private String confGuestUri;
    private String confChairUri;
    private ConfType confType;
    private boolean isVideo;

    public ConfInfo setVmrConfId(String param) {
        this.vmrConfId = param;
        return this;
    }

    public String getVmrConfId() {
        return vmrConfId;
    }

    public ConfInfo setConfPwd(String param) {
        this.confPwd = param;
        return this;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public ConfInfo setConfChairPwd(String param) {
        this.confChairPwd = param;
        return this;
    }

    public String getConfChairPwd() {
        return confChairPwd;
    }

    public ConfInfo setConfGuestUri(String param) {
        this.confGuestUri = param;
        return this;
    }

    public String getConfGuestUri() {
        return confGuestUri;
    }

    public ConfInfo setConfChairUri(String param) {
        this.confChairUri = param;
        return this;
    }

    public String getConfChairUri() {
        return confChairUri;
    }

    public ConfInfo setConfType(ConfType param) {
        this.confType = param;
        return this;
    }

    public ConfType getConfType() {
        return confType;
    }

    public ConfInfo setIsVideo(boolean param) {
        this.isVideo = param;
        return this;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
