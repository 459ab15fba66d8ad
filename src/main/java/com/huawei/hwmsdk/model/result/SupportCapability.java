/*
 * Holds a set of yes/no capability flags plus one string value. Each is reached through a getter
 * and a fluent setter that stores the value and returns the same instance, so calls can be
 * chained. No method reads or combines another field, so every flag is independent and keeps
 * whatever value was last set. A new instance starts with every flag false and the string null,
 * and no method here synchronizes access.
 */
package com.huawei.hwmsdk.model.result;

/**
 * Class that represents a server support ability.
 *
 */
public class SupportCapability {

    /**
     * All eighteen boolean fields default to false. A capability whose setter is never called
     * therefore reads as false, the same as one explicitly set to false.
     */
    private boolean isSupportInviteOpenCamera;
    private boolean isSupportInviteSharing;
    private boolean isSupportWaitingRoom;
    private boolean isSupportRequestAnnotation;
    private boolean isSupportClientLocalRecording;
    private boolean isSupportPrivateChat;
    private boolean isSupportInviteTurnOnMicrophone;
    private boolean isSupportSwitchGuestAudience;
    private boolean isSupportBreakoutConf;
    private boolean isSupportCohosts;
    private boolean isSupportWaitingRoomChat;
    /**
     * The only non-boolean field, placed among the flags. Its setter and getter come last in the
     * class, and it stays null until setResolve is called.
     */
    private String resolve;
    private boolean isSupportIvrPlay;
    private boolean isSupportServerMultiPic;
    private boolean isSupportMmrInterpret;
    private boolean isSupportChairmanCloseCamera;
    private boolean isSupportRequestCloudRecord;
    private boolean isSupportRequestLocalRecordAbility;
    private boolean isSupportGuestWaiting;

    /**
     * @return SupportCapability
     */
    public SupportCapability setIsSupportCohosts(boolean isSupportCohosts) {
        // Fluent setter: it assigns the field and returns this. For example, new
        // SupportCapability().setIsSupportCohosts(true).setIsSupportWaitingRoom(false) fills two
        // flags in one expression and leaves the other sixteen false.
        this.isSupportCohosts = isSupportCohosts;
        return this;
    }

    /**
     * @return IsSupportCohosts
     */
    public boolean getIsSupportCohosts() {
        return isSupportCohosts;
    }

    /**
     * @return SupportCapability
     */
    public SupportCapability setIsSupportInviteSharing(boolean isSupportInviteSharing) {
        this.isSupportInviteSharing = isSupportInviteSharing;
        return this;
    }

    /**
     * @return IsSupportInviteSharing
     */
    public boolean getIsSupportInviteSharing() {
        return isSupportInviteSharing;
    }

    /**
     * @return SupportCapability
     */
    public SupportCapability setIsSupportSwitchGuestAudience(boolean isSupportSwitchGuestAudience) {
        this.isSupportSwitchGuestAudience = isSupportSwitchGuestAudience;
        return this;
    }

    /**
     * @return IsSupportSwitchGuestAudience
     */
    public boolean getIsSupportSwitchGuestAudience() {
        return isSupportSwitchGuestAudience;
    }

    /**
     * @return SupportCapability
     */
    public SupportCapability setIsSupportWaitingRoom(boolean isSupportWaitingRoom) {
        // Independent of isSupportWaitingRoomChat and isSupportGuestWaiting; setting this flag
        // leaves both unchanged.
        this.isSupportWaitingRoom = isSupportWaitingRoom;
        return this;
    }

    /**
     * @return  IsSupportWaitingRoom
     */
    public boolean getIsSupportWaitingRoom() {
        return isSupportWaitingRoom;
    }

    /**
     * @return  SupportCapability
     */
    public SupportCapability setIsSupportInviteTurnOnMicrophone(boolean isSupportInviteTurnOnMicrophone) {
        // The microphone-invite flag and the camera-invite flag are separate fields, so setting
        // one never changes the other.
        this.isSupportInviteTurnOnMicrophone = isSupportInviteTurnOnMicrophone;
        return this;
    }

    /**
     * @return  IsSupportInviteTurnOnMicrophone
     */
    public boolean getIsSupportInviteTurnOnMicrophone() {
        return isSupportInviteTurnOnMicrophone;
    }

    /**
     * @return SupportCapability
     */
    public SupportCapability setIsSupportInviteOpenCamera(boolean isSupportInviteOpenCamera) {
        this.isSupportInviteOpenCamera = isSupportInviteOpenCamera;
        return this;
    }

    /**
     * @return  IsSupportInviteOpenCamera
     */
    public boolean getIsSupportInviteOpenCamera() {
        return isSupportInviteOpenCamera;
    }

    public SupportCapability setIsSupportPrivateChat(boolean isSupportPrivateChat) {
        this.isSupportPrivateChat = isSupportPrivateChat;
        return this;
    }

    /**
     * @return  IsSupportPrivateChat
     */
    public boolean getIsSupportPrivateChat() {
        return isSupportPrivateChat;
    }

    /**
     * @return SupportCapability
     */
    public SupportCapability setIsSupportClientLocalRecording(boolean isSupportClientLocalRecording) {
        // isSupportClientLocalRecording and isSupportRequestLocalRecordAbility are stored
        // separately. A caller needing both must set and check both.
        this.isSupportClientLocalRecording = isSupportClientLocalRecording;
        return this;
    }

    /**
     * @return получение способности клиента записи
     */
    public boolean getIsSupportClientLocalRecording() {
        return isSupportClientLocalRecording;
    }

    /**
     * @return SupportCapability
     */
    public SupportCapability setIsSupportChairmanCloseCamera(boolean isSupportChairmanCloseCamera) {
        // Stored apart from isSupportInviteOpenCamera; a true here says nothing about that flag.
        this.isSupportChairmanCloseCamera = isSupportChairmanCloseCamera;
        return this;
    }

    /**
     * Returns only the stored value. False results both when the flag was set to false and when it
     * was never set, so the two cases cannot be told apart here.
     */
    public boolean getIsSupportChairmanCloseCamera() {
        return isSupportChairmanCloseCamera;
    }

    /**
     * @return SupportCapability
     */

    public SupportCapability setIsSupportGuestWaiting(boolean isSupportGuestWaiting) {
        this.isSupportGuestWaiting = isSupportGuestWaiting;
        return this;
    }

    /**
     * @return Будь то гость ожидает или нет.
     */
    public boolean getIsSupportGuestWaiting() {
        return isSupportGuestWaiting;
    }

    /**
     * @return SupportCapability
     */

    public SupportCapability setIsSupportRequestAnnotation(boolean isSupportRequestAnnotation) {
        this.isSupportRequestAnnotation = isSupportRequestAnnotation;
        return this;
    }

    /**
     * @return Будь то пользователь может запросить аннотацию или нет
     */
    public boolean getIsSupportRequestAnnotation() {
        return isSupportRequestAnnotation;
    }

    /**
     * @return SupportCapability
     */

    public SupportCapability setIsSupportBreakoutConf(boolean isSupportBreakoutConf) {
        // Like every setter in the class, it overwrites the previous value without checking it,
        // and the last call wins.
        this.isSupportBreakoutConf = isSupportBreakoutConf;
        return this;
    }

    /**
     * @return Будь то поддерживаются ли сессионные залы конференции или нет
     */
    public boolean getIsSupportBreakoutConf() {
        return isSupportBreakoutConf;
    }

    /**
     * @return SupportCapability
     */

    public SupportCapability setIsSupportIvrPlay(boolean isSupportIvrPlay) {
        this.isSupportIvrPlay = isSupportIvrPlay;
        return this;
    }

    public boolean getIsSupportIvrPlay() {
        return isSupportIvrPlay;
    }

    /**
     * @return SupportCapability
     */

    public SupportCapability setIsSupportServerMultiPic(boolean isSupportServerMultiPic) {
        this.isSupportServerMultiPic = isSupportServerMultiPic;
        return this;
    }

    public boolean getIsSupportServerMultiPic() {
        return isSupportServerMultiPic;
    }

    /**
     * @return  SupportCapability
     */
    public SupportCapability setIsSupportWaitingRoomChat(boolean isSupportWaitingRoomChat) {
        // Stored without regard to isSupportWaitingRoom, so this flag can be true while that one
        // is false. Code that needs both must read both getters.
        this.isSupportWaitingRoomChat = isSupportWaitingRoomChat;
        return this;
    }


    /**
     * @return  Get IsSupportWaitingRoomChat
     */
    public boolean getIsSupportWaitingRoomChat() {
        return isSupportWaitingRoomChat;
    }

    /**
     * set IsSupportMmrInterpret
     */
    public SupportCapability setIsSupportMmrInterpret(boolean isSupportMmrInterpret) {
        this.isSupportMmrInterpret = isSupportMmrInterpret;
        return this;
    }


    /**
     * @return IsSupportMmrInterpret
     */
    public boolean getIsSupportMmrInterpret() {
        return isSupportMmrInterpret;
    }

    /**
     * set isSupportRequestCloudRecord
     * @param isSupportRequestCloudRecord 是否支持参会者发起云录制申请
     * @return this.
     */
    public SupportCapability setIsSupportRequestCloudRecord(boolean isSupportRequestCloudRecord) {
        // Separate from both local-recording flags; setting cloud recording support does not imply
        // or clear either of them.
        this.isSupportRequestCloudRecord = isSupportRequestCloudRecord;
        return this;
    }


    public boolean getIsSupportRequestCloudRecord() {
        return isSupportRequestCloudRecord;
    }

    /**
     *是否支持与会者向主持人申请录制权限的能力
     * @return SupportCapability
     */

    public SupportCapability setIsSupportRequestLocalRecordAbility(boolean isSupportRequestLocalRecordAbility) {
        // Fluent setter like the others: it assigns and returns this, and no other field is
        // touched.
        this.isSupportRequestLocalRecordAbility = isSupportRequestLocalRecordAbility;
        return this;
    }

    public boolean getIsSupportRequestLocalRecordAbility() {
        return isSupportRequestLocalRecordAbility;
    }

    /**
     * Accepts null or any string without checks. getResolve returns exactly the reference last
     * stored.
     */
    public SupportCapability setResolve(String resolve) {
        this.resolve = resolve;
        return this;
    }

    public String getResolve() {
        return this.resolve;
    }
}
