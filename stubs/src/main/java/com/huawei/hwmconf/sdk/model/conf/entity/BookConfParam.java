package com.huawei.hwmconf.sdk.model.conf.entity;

import java.util.List;

/**
 * Stand-in for the meeting SDK's BookConfParam (vendor AAR, not served): the conference to book.
 */
public class BookConfParam {
    private String confSubject;
    private long startTime;
    private int timeZone;
    private int duration;
    private MeetingType confType;
    private boolean vmrIdFlag;
    private String vmrId;
    private boolean needConfPwd;
    private JoinConfPermissionType joinConfRestrictionType;
    private boolean recordOn;
    private boolean autoRecord;
    private boolean mailOn;
    private boolean smsOn;
    private boolean emailCalenderOn;
    private boolean allowGuestStartConf;
    private List<AttendeeModel> attendees;

    public BookConfParam setConfSubject(String param) {
        this.confSubject = param;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public BookConfParam setStartTime(long param) {
        this.startTime = param;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public BookConfParam setTimeZone(int param) {
        this.timeZone = param;
        return this;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public BookConfParam setDuration(int param) {
        this.duration = param;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public BookConfParam setConfType(MeetingType param) {
        this.confType = param;
        return this;
    }

    public MeetingType getConfType() {
        return confType;
    }

    public BookConfParam setVmrIdFlag(boolean param) {
        this.vmrIdFlag = param;
        return this;
    }

    public boolean isVmrIdFlag() {
        return vmrIdFlag;
    }

    public BookConfParam setVmrId(String param) {
        this.vmrId = param;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public BookConfParam setNeedConfPwd(boolean param) {
        this.needConfPwd = param;
        return this;
    }

    public boolean isNeedConfPwd() {
        return needConfPwd;
    }

    public BookConfParam setJoinConfRestrictionType(JoinConfPermissionType param) {
        this.joinConfRestrictionType = param;
        return this;
    }

    public JoinConfPermissionType getJoinConfRestrictionType() {
        return joinConfRestrictionType;
    }

    public BookConfParam setRecordOn(boolean param) {
        this.recordOn = param;
        return this;
    }

    public boolean isRecordOn() {
        return recordOn;
    }

    public BookConfParam setAutoRecord(boolean param) {
        this.autoRecord = param;
        return this;
    }

    public boolean isAutoRecord() {
        return autoRecord;
    }

    public BookConfParam setMailOn(boolean param) {
        this.mailOn = param;
        return this;
    }

    public boolean isMailOn() {
        return mailOn;
    }

    public BookConfParam setSmsOn(boolean param) {
        this.smsOn = param;
        return this;
    }

    public boolean isSmsOn() {
        return smsOn;
    }

    public BookConfParam setEmailCalenderOn(boolean param) {
        this.emailCalenderOn = param;
        return this;
    }

    public boolean isEmailCalenderOn() {
        return emailCalenderOn;
    }

    public BookConfParam setAllowGuestStartConf(boolean param) {
        this.allowGuestStartConf = param;
        return this;
    }

    public boolean isAllowGuestStartConf() {
        return allowGuestStartConf;
    }

    public BookConfParam setAttendees(List<AttendeeModel> param) {
        this.attendees = param;
        return this;
    }

    public List<AttendeeModel> getAttendees() {
        return attendees;
    }
}
