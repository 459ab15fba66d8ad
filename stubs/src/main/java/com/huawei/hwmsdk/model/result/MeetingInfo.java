package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.ConfServerType;

/**
 * Stand-in for the meeting SDK's MeetingInfo (vendor AAR, not served): the conference the local user is in.
 */
public class MeetingInfo {
    private String confId;
    private String vmrConfId;
    private String confSubject;
    private String orgId;
    private ConfServerType confServerType;
    private ConfRecordMode recordMode;

    public MeetingInfo setConfId(String param) {
        this.confId = param;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public MeetingInfo setVmrConfId(String param) {
        this.vmrConfId = param;
        return this;
    }

    public String getVmrConfId() {
        return vmrConfId;
    }

    public MeetingInfo setConfSubject(String param) {
        this.confSubject = param;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public MeetingInfo setOrgId(String param) {
        this.orgId = param;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public MeetingInfo setConfServerType(ConfServerType param) {
        this.confServerType = param;
        return this;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public MeetingInfo setRecordMode(ConfRecordMode param) {
        this.recordMode = param;
        return this;
    }

    public ConfRecordMode getRecordMode() {
        return recordMode;
    }
}
