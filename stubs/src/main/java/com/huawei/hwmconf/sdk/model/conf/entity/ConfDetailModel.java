package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.huawei.hwmsdk.model.param.CycleConfParam;
import com.huawei.hwmsdk.model.param.SubCycleConfParam;
import java.util.List;

/**
 * Stand-in for the meeting SDK's ConfDetailModel (vendor AAR, not served): the detail of a booked conference.
 */
public class ConfDetailModel {
    private String confId;
    private String confSubject;
    private String scheduserName;
    private long startTime;
    private long endTime;
    private int mediaType;
    // follows the media type (0 audio, 1 video) unless a type is set: the app's history conversion sets only the media
    private ConfType confType = ConfType.CONF_AUDIO;
    private ConfRole confRole;
    private String guestPwd;
    private String chairmanPwd;
    private String guestJoinUri;
    private String chairJoinUri;
    private String vmrId;
    private String vmrConferenceId;
    private int vmrFlag;
    private JoinConfPermissionType callInRestrictionType;
    private List<AttendeeModel> attendeeModels;
    private boolean isCycleConf;
    private CycleConfParam cycleConfParam;
    private List<SubCycleConfParam> subCycleConfList;
    private boolean autoRecord;
    private boolean openWaitingRoom;
    private boolean allowGuestStartConf;
    private int allowGuestStartConfTime;
    private boolean isGuestFreePwd;
    private boolean isMailOn;
    private boolean isSmsOn;
    private boolean isEmailCalenderOn;

    public ConfDetailModel setConfId(String param) {
        this.confId = param;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public ConfDetailModel setConfSubject(String param) {
        this.confSubject = param;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public ConfDetailModel setScheduserName(String param) {
        this.scheduserName = param;
        return this;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public ConfDetailModel setStartTime(long param) {
        this.startTime = param;
        return this;
    }

    public ConfDetailModel setEndTime(long param) {
        this.endTime = param;
        return this;
    }

    public ConfDetailModel setMediaType(int param) {
        this.mediaType = param;
        this.confType = param == 1 ? ConfType.CONF_VIDEO : ConfType.CONF_AUDIO;
        return this;
    }

    public int getMediaType() {
        return mediaType;
    }

    public ConfDetailModel setConfType(ConfType param) {
        this.confType = param;
        return this;
    }

    public ConfType getConfType() {
        return confType;
    }

    public ConfDetailModel setConfRole(ConfRole param) {
        this.confRole = param;
        return this;
    }

    public ConfRole getConfRole() {
        return confRole;
    }

    public ConfDetailModel setGuestPwd(String param) {
        this.guestPwd = param;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public ConfDetailModel setChairmanPwd(String param) {
        this.chairmanPwd = param;
        return this;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public ConfDetailModel setGuestJoinUri(String param) {
        this.guestJoinUri = param;
        return this;
    }

    public String getGuestJoinUri() {
        return guestJoinUri;
    }

    public ConfDetailModel setChairJoinUri(String param) {
        this.chairJoinUri = param;
        return this;
    }

    public String getChairJoinUri() {
        return chairJoinUri;
    }

    public ConfDetailModel setVmrId(String param) {
        this.vmrId = param;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public ConfDetailModel setVmrConferenceId(String param) {
        this.vmrConferenceId = param;
        return this;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public ConfDetailModel setVmrFlag(int param) {
        this.vmrFlag = param;
        return this;
    }

    public int getVmrFlag() {
        return vmrFlag;
    }

    public ConfDetailModel setCallInRestrictionType(JoinConfPermissionType param) {
        this.callInRestrictionType = param;
        return this;
    }

    public JoinConfPermissionType getCallInRestrictionType() {
        return callInRestrictionType;
    }

    public ConfDetailModel setAttendeeModels(List<AttendeeModel> param) {
        this.attendeeModels = param;
        return this;
    }

    public List<AttendeeModel> getAttendeeModels() {
        return attendeeModels;
    }

    public ConfDetailModel setIsCycleConf(boolean param) {
        this.isCycleConf = param;
        return this;
    }

    public boolean isCycleConf() {
        return isCycleConf;
    }

    public ConfDetailModel setCycleConfParam(CycleConfParam param) {
        this.cycleConfParam = param;
        return this;
    }

    public CycleConfParam getCycleConfParam() {
        return cycleConfParam;
    }

    public ConfDetailModel setSubCycleConfList(List<SubCycleConfParam> param) {
        this.subCycleConfList = param;
        return this;
    }

    public List<SubCycleConfParam> getSubCycleConfList() {
        return subCycleConfList;
    }

    public ConfDetailModel setAutoRecord(boolean param) {
        this.autoRecord = param;
        return this;
    }

    public boolean isAutoRecord() {
        return autoRecord;
    }

    public ConfDetailModel setOpenWaitingRoom(boolean param) {
        this.openWaitingRoom = param;
        return this;
    }

    public boolean isOpenWaitingRoom() {
        return openWaitingRoom;
    }

    public ConfDetailModel setAllowGuestStartConf(boolean param) {
        this.allowGuestStartConf = param;
        return this;
    }

    public boolean isAllowGuestStartConf() {
        return allowGuestStartConf;
    }

    public ConfDetailModel setAllowGuestStartConfTime(int param) {
        this.allowGuestStartConfTime = param;
        return this;
    }

    public int getAllowGuestStartConfTime() {
        return allowGuestStartConfTime;
    }

    public ConfDetailModel setIsGuestFreePwd(boolean param) {
        this.isGuestFreePwd = param;
        return this;
    }

    public boolean getIsGuestFreePwd() {
        return isGuestFreePwd;
    }

    public ConfDetailModel setIsMailOn(boolean param) {
        this.isMailOn = param;
        return this;
    }

    public boolean getIsMailOn() {
        return isMailOn;
    }

    public ConfDetailModel setIsSmsOn(boolean param) {
        this.isSmsOn = param;
        return this;
    }

    public boolean getIsSmsOn() {
        return isSmsOn;
    }

    public ConfDetailModel setIsEmailCalenderOn(boolean param) {
        this.isEmailCalenderOn = param;
        return this;
    }

    public boolean getIsEmailCalenderOn() {
        return isEmailCalenderOn;
    }

    /**
     * The start as a GMT "yyyy-MM-dd HH:mm:ss" string; it is kept as seconds since the epoch.
     */
    public String getStartTime() {
        return BaseDateUtil.timeStamp2GMTDate(startTime, "yyyy-MM-dd HH:mm:ss");
    }

    public String getEndTime() {
        return BaseDateUtil.timeStamp2GMTDate(endTime, "yyyy-MM-dd HH:mm:ss");
    }
}
