package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;

/**
 * Stand-in for the meeting SDK's ModifySubCycleConfParam (vendor AAR, not served): the change of one occurrence of a recurring conference.
 */
public class ModifySubCycleConfParam {
    private String confId;
    private String subConfID;
    private long startTime;
    private int confLen;
    private boolean isAutoRecord;
    private int recordAuthType;
    private ConfAllowJoinUserType callInRestriction;
    private boolean allowGuestStartConf;
    private int allowGuestStartConfTime;

    public ModifySubCycleConfParam setConfId(String param) {
        this.confId = param;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public ModifySubCycleConfParam setSubConfID(String param) {
        this.subConfID = param;
        return this;
    }

    public String getSubConfID() {
        return subConfID;
    }

    public ModifySubCycleConfParam setStartTime(long param) {
        this.startTime = param;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public ModifySubCycleConfParam setConfLen(int param) {
        this.confLen = param;
        return this;
    }

    public int getConfLen() {
        return confLen;
    }

    public ModifySubCycleConfParam setIsAutoRecord(boolean param) {
        this.isAutoRecord = param;
        return this;
    }

    public boolean getIsAutoRecord() {
        return isAutoRecord;
    }

    public ModifySubCycleConfParam setRecordAuthType(int param) {
        this.recordAuthType = param;
        return this;
    }

    public int getRecordAuthType() {
        return recordAuthType;
    }

    public ModifySubCycleConfParam setCallInRestriction(ConfAllowJoinUserType param) {
        this.callInRestriction = param;
        return this;
    }

    public ConfAllowJoinUserType getCallInRestriction() {
        return callInRestriction;
    }

    public ModifySubCycleConfParam setAllowGuestStartConf(boolean param) {
        this.allowGuestStartConf = param;
        return this;
    }

    public boolean getAllowGuestStartConf() {
        return allowGuestStartConf;
    }

    public ModifySubCycleConfParam setAllowGuestStartConfTime(int param) {
        this.allowGuestStartConfTime = param;
        return this;
    }

    public int getAllowGuestStartConfTime() {
        return allowGuestStartConfTime;
    }
}
