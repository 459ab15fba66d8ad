package com.huawei.hwmsdk.model.param;

/**
 * Stand-in for the meeting SDK's SubCycleConfParam (vendor AAR, not served): one occurrence of a recurring conference.
 */
public class SubCycleConfParam {
    private String subConfID;
    private long startTime;
    private long endTime;
    private boolean isAutoRecord;
    private int recordAuthType;
    private boolean allowGuestStartConf;
    private int allowGuestStartConfTime;

    public SubCycleConfParam setSubConfID(String param) {
        this.subConfID = param;
        return this;
    }

    public String getSubConfID() {
        return subConfID;
    }

    public SubCycleConfParam setStartTime(long param) {
        this.startTime = param;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public SubCycleConfParam setEndTime(long param) {
        this.endTime = param;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public SubCycleConfParam setIsAutoRecord(boolean param) {
        this.isAutoRecord = param;
        return this;
    }

    public boolean getIsAutoRecord() {
        return isAutoRecord;
    }

    public SubCycleConfParam setRecordAuthType(int param) {
        this.recordAuthType = param;
        return this;
    }

    public int getRecordAuthType() {
        return recordAuthType;
    }

    public SubCycleConfParam setAllowGuestStartConf(boolean param) {
        this.allowGuestStartConf = param;
        return this;
    }

    public boolean getAllowGuestStartConf() {
        return allowGuestStartConf;
    }

    public SubCycleConfParam setAllowGuestStartConfTime(int param) {
        this.allowGuestStartConfTime = param;
        return this;
    }

    public int getAllowGuestStartConfTime() {
        return allowGuestStartConfTime;
    }
}
