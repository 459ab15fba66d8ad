package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.conflogic.HwmAttendeeType;

/**
 * Stand-in for the meeting SDK's AttendeeModel (vendor AAR, not served): an attendee of a conference to create or book.
 */
public class AttendeeModel {
    private String name;
    private String number;
    private String accountId;
    private String thirdUserId;
    private String appId;
    private String email;
    private String sms;
    private ConfRole role;
    private HwmAttendeeType type;
    private boolean isMute;
    private boolean isAutoInvite;
    private boolean self;

    public AttendeeModel setName(String param) {
        this.name = param;
        return this;
    }

    public String getName() {
        return name;
    }

    public AttendeeModel setNumber(String param) {
        this.number = param;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public AttendeeModel setAccountId(String param) {
        this.accountId = param;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public AttendeeModel setThirdUserId(String param) {
        this.thirdUserId = param;
        return this;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public AttendeeModel setAppId(String param) {
        this.appId = param;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AttendeeModel setEmail(String param) {
        this.email = param;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public AttendeeModel setSms(String param) {
        this.sms = param;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public AttendeeModel setRole(ConfRole param) {
        this.role = param;
        return this;
    }

    public ConfRole getRole() {
        return role;
    }

    public AttendeeModel setType(HwmAttendeeType param) {
        this.type = param;
        return this;
    }

    public HwmAttendeeType getType() {
        return type;
    }

    public AttendeeModel setIsMute(boolean param) {
        this.isMute = param;
        return this;
    }

    public boolean getIsMute() {
        return isMute;
    }

    public AttendeeModel setIsAutoInvite(boolean param) {
        this.isAutoInvite = param;
        return this;
    }

    public boolean getIsAutoInvite() {
        return isAutoInvite;
    }

    public AttendeeModel setSelf(boolean param) {
        this.self = param;
        return this;
    }

    public boolean isSelf() {
        return self;
    }

    public static AttendeeModel buildAttendeeByPhone(String number, String name) {
        return new AttendeeModel().setNumber(number).setName(name);
    }

    public static AttendeeModel buildAttendeeBySipNumber(String number, String name) {
        return new AttendeeModel().setNumber(number).setName(name);
    }

    public static AttendeeModel buildAttendeeByThirdUserId(String thirdUserId, String name) {
        return new AttendeeModel().setThirdUserId(thirdUserId).setName(name);
    }
}
