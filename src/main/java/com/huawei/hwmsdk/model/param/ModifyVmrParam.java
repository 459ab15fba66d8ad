/*
 * Gathers the fields of a VMR change: its id, a subject, two password Strings, a guest-start flag,
 * an allowed-joiner type and a waiting-room flag. Setters chain by returning this and store values
 * untouched.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;

public class ModifyVmrParam {
    private String vmrId;
    private String subject;
    /**
     * Passwords are kept as plain Strings in memory and returned as they are by their getters;
     * nothing here masks or clears them.
     */
    private String hostPwd;
    private String guestPwd;
    /**
     * Booleans here default to false, so a flag never set cannot be told apart from one explicitly
     * set to false.
     */
    private boolean allowGuestStartConf;
    /**
     * Null until setConfAllowJoinUser is called; the setter also accepts null.
     */
    private ConfAllowJoinUserType confAllowJoinUser;
    private boolean isOpenWaitingRoom;

    public ModifyVmrParam setVmrId(String param) {
        this.vmrId = param;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public ModifyVmrParam setSubject(String param) {
        this.subject = param;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public ModifyVmrParam setHostPwd(String param) {
        this.hostPwd = param;
        return this;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public ModifyVmrParam setGuestPwd(String param) {
        this.guestPwd = param;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public ModifyVmrParam setAllowGuestStartConf(boolean param) {
        this.allowGuestStartConf = param;
        return this;
    }

    public boolean getAllowGuestStartConf() {
        return allowGuestStartConf;
    }

    public ModifyVmrParam setConfAllowJoinUser(ConfAllowJoinUserType param) {
        this.confAllowJoinUser = param;
        return this;
    }

    public ConfAllowJoinUserType getConfAllowJoinUser() {
        return confAllowJoinUser;
    }

    public ModifyVmrParam setIsOpenWaitingRoom(boolean param) {
        this.isOpenWaitingRoom = param;
        return this;
    }

    public boolean getIsOpenWaitingRoom() {
        return isOpenWaitingRoom;
    }

}
