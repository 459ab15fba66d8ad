package com.huawei.hwmconf.sdk.model.conf.entity;

/**
 * Stand-in for the meeting SDK's VmrInfoModel (vendor AAR, not served): a meeting room of the logged-in user.
 */
public class VmrInfoModel {
    private String vmrId;
    private String vmrConferenceId;
    private String name;
    private String guestPwd;
    private String chairmanPwd;
    private MeetingIdType type;
    private boolean allowGuestStartConf;

    public VmrInfoModel setVmrId(String param) {
        this.vmrId = param;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public VmrInfoModel setVmrConferenceId(String param) {
        this.vmrConferenceId = param;
        return this;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public VmrInfoModel setName(String param) {
        this.name = param;
        return this;
    }

    public String getName() {
        return name;
    }

    public VmrInfoModel setGuestPwd(String param) {
        this.guestPwd = param;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public VmrInfoModel setChairmanPwd(String param) {
        this.chairmanPwd = param;
        return this;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public VmrInfoModel setType(MeetingIdType param) {
        this.type = param;
        return this;
    }

    public MeetingIdType getType() {
        return type;
    }

    public VmrInfoModel setAllowGuestStartConf(boolean param) {
        this.allowGuestStartConf = param;
        return this;
    }

    public boolean isAllowGuestStartConf() {
        return allowGuestStartConf;
    }
}
