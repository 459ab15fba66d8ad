package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.CycleType;

/**
 * Stand-in for the meeting SDK's CycleConfParam (vendor AAR, not served): the repeat rule of a recurring conference.
 */
public class CycleConfParam {
    private CycleType cycleType;
    private long startDate;
    private long endDate;
    private int interval;
    private String listPoints;
    private int preRemindDays;

    public CycleConfParam setCycleType(CycleType param) {
        this.cycleType = param;
        return this;
    }

    public CycleType getCycleType() {
        return cycleType;
    }

    public CycleConfParam setStartDate(long param) {
        this.startDate = param;
        return this;
    }

    public long getStartDate() {
        return startDate;
    }

    public CycleConfParam setEndDate(long param) {
        this.endDate = param;
        return this;
    }

    public long getEndDate() {
        return endDate;
    }

    public CycleConfParam setInterval(int param) {
        this.interval = param;
        return this;
    }

    public int getInterval() {
        return interval;
    }

    public CycleConfParam setListPoints(String param) {
        this.listPoints = param;
        return this;
    }

    public String getListPoints() {
        return listPoints;
    }

    public CycleConfParam setPreRemindDays(int param) {
        this.preRemindDays = param;
        return this;
    }

    public int getPreRemindDays() {
        return preRemindDays;
    }
}
