package com.huawei.hwmconf.sdk.model.conf.entity;

import java.util.List;

/**
 * Stand-in for the meeting SDK's EditConfParam (vendor AAR, not served): the change of a booked conference.
 */
public class EditConfParam {
    private String confId;
    private String confSubject;
    private long startTime;
    private int timeZone;
    private int duration;
    private MeetingType confType;
    private boolean vmrIdFlag;
    private String vmrId;
    private VmrIdType vmrConfIdType;
    private boolean needConfPwd;
    private JoinConfPermissionType joinConfRestrictionType;
    private boolean recordOn;
    private boolean autoRecord;
    private boolean mailOn;
    private boolean smsOn;
    private boolean emailCalenderOn;
    private boolean allowGuestStartConf;
    private int allowGuestStartConfTime;
    private boolean openWaitingRoom;
    private List<AttendeeModel> attendees;

    public EditConfParam setConfId(String param) {
        this.confId = param;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public EditConfParam setConfSubject(String param) {
        this.confSubject = param;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public EditConfParam setStartTime(long param) {
        this.startTime = param;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public EditConfParam setTimeZone(int param) {
        this.timeZone = param;
        return this;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public EditConfParam setDuration(int param) {
        this.duration = param;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public EditConfParam setConfType(MeetingType param) {
        this.confType = param;
        return this;
    }

    public MeetingType getConfType() {
        return confType;
    }

    public EditConfParam setVmrIdFlag(boolean param) {
        this.vmrIdFlag = param;
        return this;
    }

    public boolean isVmrIdFlag() {
        return vmrIdFlag;
    }

    public EditConfParam setVmrId(String param) {
        this.vmrId = param;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public EditConfParam setVmrConfIdType(VmrIdType param) {
        this.vmrConfIdType = param;
        return this;
    }

    public VmrIdType getVmrConfIdType() {
        return vmrConfIdType;
    }

    public EditConfParam setNeedConfPwd(boolean param) {
        this.needConfPwd = param;
        return this;
    }

    public boolean isNeedConfPwd() {
        return needConfPwd;
    }

    public EditConfParam setJoinConfRestrictionType(JoinConfPermissionType param) {
        this.joinConfRestrictionType = param;
        return this;
    }

    public JoinConfPermissionType getJoinConfRestrictionType() {
        return joinConfRestrictionType;
    }

    public EditConfParam setRecordOn(boolean param) {
        this.recordOn = param;
        return this;
    }

    public boolean isRecordOn() {
        return recordOn;
    }

    public EditConfParam setAutoRecord(boolean param) {
        this.autoRecord = param;
        return this;
    }

    public boolean isAutoRecord() {
        return autoRecord;
    }

    public EditConfParam setMailOn(boolean param) {
        this.mailOn = param;
        return this;
    }

    public boolean isMailOn() {
        return mailOn;
    }

    public EditConfParam setSmsOn(boolean param) {
        this.smsOn = param;
        return this;
    }

    public boolean isSmsOn() {
        return smsOn;
    }

    public EditConfParam setEmailCalenderOn(boolean param) {
        this.emailCalenderOn = param;
        return this;
    }

    public boolean isEmailCalenderOn() {
        return emailCalenderOn;
    }

    public EditConfParam setAllowGuestStartConf(boolean param) {
        this.allowGuestStartConf = param;
        return this;
    }

    public boolean isAllowGuestStartConf() {
        return allowGuestStartConf;
    }

    public EditConfParam setAllowGuestStartConfTime(int param) {
        this.allowGuestStartConfTime = param;
        return this;
    }

    public int getAllowGuestStartConfTime() {
        return allowGuestStartConfTime;
    }

    public EditConfParam setOpenWaitingRoom(boolean param) {
        this.openWaitingRoom = param;
        return this;
    }

    public boolean isOpenWaitingRoom() {
        return openWaitingRoom;
    }

    public EditConfParam setAttendees(List<AttendeeModel> param) {
        this.attendees = param;
        return this;
    }

    public List<AttendeeModel> getAttendees() {
        return attendees;
    }
}
