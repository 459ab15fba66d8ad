/*
 * Holds one record keyed by confId and vmrId, covering:
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.MeetingIdType;
import com.huawei.hwmsdk.enums.VmrType;

/**
 * VmrInfo.
 *
 */
public class VmrInfo {
    private String confId;
    private String accessNumber;
    /**
     * Both passwords are kept exactly as passed, with no validation, and getHostPwd and
     * getGuestPwd return the same strings.
     */
    private String hostPwd;
    private String guestPwd;
    private String scheduserAccount;
    private String hostJoinUri;
    private String guestJoinUri;
    private String name;
    /**
     * confId and vmrId have separate setters, and setting one never fills the other.
     */
    private String vmrId;
    /**
     * maxParties and duration are plain ints that default to 0. No setter rejects zero or negative
     * values.
     */
    private int maxParties;
    private MeetingIdType meetingIdType;
    //считаться действительным, false: не действительна, true:действительный
    private boolean isEnable;
    private int duration;
    private VmrType vmrType;
    /**
     * remainingHours and expireDate are longs taken as given; this class does no unit conversion
     * or arithmetic on them.
     */
    private long remainingHours;
    //дата окончания
    private long expireDate;
    // Гости разрешены приступить  к конференции
    private boolean allowGuestStartConf;
    // ТипУчастников, которые могут присоединиться к конференции
    private ConfAllowJoinUserType confAllowJoinUser;
    private boolean isOpenWaitingRoom;

    /**
     * Конструктор
     */
    public VmrInfo() {

    }

    /**
     * @return VmrInfo
     */

    public VmrInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfId() {
        return this.confId;
    }

    /**
     * @return VmrInfo
     */
    public VmrInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    }

    /**
     * @return VmrInfo

     */

    public VmrInfo setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public String getVmrId() {
        return this.vmrId;
    }

    /**
     * @return VmrInfo
     */
    public VmrInfo setMeetingIdType(MeetingIdType meetingIdType) {
        // meetingIdType stays null until set. Code switching on getMeetingIdType would throw a
        // NullPointerException for an unset value, so it must check for null first.
        this.meetingIdType = meetingIdType;
        return this;
    }

    public MeetingIdType getMeetingIdType() {
        return this.meetingIdType;
    }

    /**
     * @return VmrInfo
     */

    public VmrInfo setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
        return this;
    }

    public String getHostPwd() {
        return this.hostPwd;
    }

    /**
     * @return VmrInfo
     */

    public VmrInfo setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
        return this;
    }

    public String getAccessNumber() {
        return this.accessNumber;
    }

    /**
     * @return VmrInfo
     */

    public VmrInfo setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    public String getGuestPwd() {
        return this.guestPwd;
    }

    /**
     * @return VmrInfo
     */

    public VmrInfo setScheduserAccount(String scheduserAccount) {
        this.scheduserAccount = scheduserAccount;
        return this;
    }

    public String getScheduserAccount() {
        return this.scheduserAccount;
    }

    /**
     * @return VmrInfo
     */

    public VmrInfo setHostJoinUri(String hostJoinUri) {
        this.hostJoinUri = hostJoinUri;
        return this;
    }

    public String getHostJoinUri() {
        return this.hostJoinUri;
    }

    /**
     * @return VmrInfo
     */

    public VmrInfo setGuestJoinUri(String guestJoinUri) {
        this.guestJoinUri = guestJoinUri;
        return this;
    }

    public String getGuestJoinUri() {
        return this.guestJoinUri;
    }

    /**
     * @return VmrInfo
     */

    public VmrInfo setMaxParties(int maxParties) {
        this.maxParties = maxParties;
        return this;
    }

    public int getMaxParties() {
        return this.maxParties;
    }

    /**
     * A fresh instance reads false here, which per the field comment means not valid, until this
     * setter is called with true.
     */
    public VmrInfo setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
        return this;
    }

    public boolean getIsEnable() {
        return this.isEnable;
    }

    /**
     * @return VmrInfo
     */

    public VmrInfo setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * @return VmrInfo
     */
    public VmrInfo setVmrType(VmrType vmrType) {
        // Like the other enum fields, vmrType may be left null; the getter then returns null.
        this.vmrType = vmrType;
        return this;
    }

    /**
     * @return  VmrType
     */
    public VmrType getVmrType() {
        return vmrType;
    }


    /**
     * @return VmrInfo
     */

    public VmrInfo setRemainingHours(long remainingHours) {
        this.remainingHours = remainingHours;
        return this;
    }

    public long getRemainingHours() {
        return remainingHours;
    }

    /**
     * @return VmrInfo
     */
    public VmrInfo setExpireDate(long expireDate) {
        this.expireDate = expireDate;
        return this;
    }

    public long getExpireDate() {
        return expireDate;
    }

    /**
     * VmrInfo setAllowGuestStartConf
     * @return VmrInfo
     */
    public VmrInfo setAllowGuestStartConf(boolean allowGuestStartConf) {
        // Independent of confAllowJoinUser and isOpenWaitingRoom; each is set and read on its own.
        this.allowGuestStartConf = allowGuestStartConf;
        return this;
    }

    public boolean getAllowGuestStartConf() {
        return allowGuestStartConf;
    }

    /**
     * setConfAllowJoinUser
     * @return VmrInfo
     */
    public VmrInfo setConfAllowJoinUser(ConfAllowJoinUserType confAllowJoinUser) {
        // May be left or set to null. Callers switching on the returned enum must handle that case
        // to avoid a NullPointerException.
        this.confAllowJoinUser = confAllowJoinUser;
        return this;
    }

    public ConfAllowJoinUserType getConfAllowJoinUser() {
        return confAllowJoinUser;
    }

    /**
     * setIsOpenWaitingRoom
     * @return VmrInfo
     */
    public VmrInfo setIsOpenWaitingRoom(boolean isOpenWaitingRoom) {
        // Only stores the flag. Nothing here checks it against confAllowJoinUser or
        // allowGuestStartConf.
        this.isOpenWaitingRoom = isOpenWaitingRoom;
        return this;

    }

    /**
     * @return  Определите, открывать или нет комнату ожидания.
     */
    public boolean getIsOpenWaitingRoom() {
        return isOpenWaitingRoom;
    }

}
