package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfRole;

/**
 * Stand-in for the meeting SDK's AttendeeInfo (vendor AAR, not served): one attendee of the
 * running conference.
 */
public class AttendeeInfo {
    private int userId;
    private String userUuid;
    private String name;
    private String pinyin;
    private String number;
    private String accountId;
    private String thirdAccount;
    private String orgId;
    private ConfRole role;
    private boolean isSelf;
    private boolean isAnonymous;
    private ClientDeviceType clientDeviceType;
    private boolean hasPrivateChatCapability;
    private boolean hasWaitingRoomChatCapability;

    public AttendeeInfo setUserId(int param) {
        this.userId = param;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public AttendeeInfo setUserUuid(String param) {
        this.userUuid = param;
        return this;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public AttendeeInfo setName(String param) {
        this.name = param;
        return this;
    }

    public String getName() {
        return name;
    }

    public AttendeeInfo setPinyin(String param) {
        this.pinyin = param;
        return this;
    }

    public String getPinyin() {
        return pinyin;
    }

    public AttendeeInfo setNumber(String param) {
        this.number = param;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public AttendeeInfo setAccountId(String param) {
        this.accountId = param;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public AttendeeInfo setThirdAccount(String param) {
        this.thirdAccount = param;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public AttendeeInfo setOrgId(String param) {
        this.orgId = param;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public AttendeeInfo setRole(ConfRole param) {
        this.role = param;
        return this;
    }

    public ConfRole getRole() {
        return role;
    }

    public AttendeeInfo setIsSelf(boolean param) {
        this.isSelf = param;
        return this;
    }

    public boolean getIsSelf() {
        return isSelf;
    }

    public AttendeeInfo setIsAnonymous(boolean param) {
        this.isAnonymous = param;
        return this;
    }

    public boolean getIsAnonymous() {
        return isAnonymous;
    }

    public AttendeeInfo setClientDeviceType(ClientDeviceType param) {
        this.clientDeviceType = param;
        return this;
    }

    public ClientDeviceType getClientDeviceType() {
        return clientDeviceType;
    }

    public AttendeeInfo setHasPrivateChatCapability(boolean param) {
        this.hasPrivateChatCapability = param;
        return this;
    }

    public boolean getHasPrivateChatCapability() {
        return hasPrivateChatCapability;
    }

    public AttendeeInfo setHasWaitingRoomChatCapability(boolean param) {
        this.hasWaitingRoomChatCapability = param;
        return this;
    }

    public boolean getHasWaitingRoomChatCapability() {
        return hasWaitingRoomChatCapability;
    }
}
