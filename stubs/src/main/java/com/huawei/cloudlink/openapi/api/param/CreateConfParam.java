/*
 * Collects the options for creating a conference through chained setters that store each value as
 * passed and return this. Unset fields stay null or false, and the attendee list is kept by
 * reference, so later changes to that list show through getAttendeeMembers.
 */
package com.huawei.cloudlink.openapi.api.param;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.JoinConfPermissionType;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrIdType;
import java.util.List;

/**
 * Stand-in for the meeting SDK's CreateConfParam (vendor AAR, not served): an instant conference to create.
 */
public class CreateConfParam {
    private String subject;
    private ConfType confType;
    private boolean vmrFlag;
    private String vmrId;
    private VmrIdType vmrConfIdType;
    private boolean needPassword;
    private JoinConfPermissionType joinConfRestrictionType;
    private boolean openWaitingRoom;
    private boolean micOn;
    private boolean cameraOn;
    private boolean recordOn;
    private List<AttendeeModel> attendeeMembers;

    public CreateConfParam setSubject(String param) {
        this.subject = param;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public CreateConfParam setConfType(ConfType param) {
        this.confType = param;
        return this;
    }

    public ConfType getConfType() {
        return confType;
    }

    public CreateConfParam setVmrFlag(boolean param) {
        this.vmrFlag = param;
        return this;
    }

    public boolean isVmrFlag() {
        return vmrFlag;
    }

    public CreateConfParam setVmrId(String param) {
        this.vmrId = param;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public CreateConfParam setVmrConfIdType(VmrIdType param) {
        this.vmrConfIdType = param;
        return this;
    }

    public VmrIdType getVmrConfIdType() {
        return vmrConfIdType;
    }

    public CreateConfParam setNeedPassword(boolean param) {
        this.needPassword = param;
        return this;
    }

    public boolean isNeedPassword() {
        return needPassword;
    }

    public CreateConfParam setJoinConfRestrictionType(JoinConfPermissionType param) {
        this.joinConfRestrictionType = param;
        return this;
    }

    public JoinConfPermissionType getJoinConfRestrictionType() {
        return joinConfRestrictionType;
    }

    public CreateConfParam setOpenWaitingRoom(boolean param) {
        this.openWaitingRoom = param;
        return this;
    }

    public boolean isOpenWaitingRoom() {
        return openWaitingRoom;
    }

    public CreateConfParam setMicOn(boolean param) {
        this.micOn = param;
        return this;
    }

    public boolean isMicOn() {
        return micOn;
    }

    public CreateConfParam setCameraOn(boolean param) {
        this.cameraOn = param;
        return this;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public CreateConfParam setRecordOn(boolean param) {
        this.recordOn = param;
        return this;
    }

    public boolean isRecordOn() {
        return recordOn;
    }

    public CreateConfParam setAttendeeMembers(List<AttendeeModel> param) {
        this.attendeeMembers = param;
        return this;
    }

    public List<AttendeeModel> getAttendeeMembers() {
        return attendeeMembers;
    }
}
