/*
 * Describes one waiting-room manager entry: name, organization, userUuid, thirdAccount, accountId,
 * conference role, client device type, and flags for waiting-room chat ability and anonymity. Each
 * field has a fluent setter returning this and a getter that returns it unchanged.
 * WaitingRoomManagerList groups these entries with a count.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfRole;

/**
 * Информация об управляющем комнатой ожидания
 *
 */ 
public class WaitingRoomManagerInfo {

    private String name;

    private String orgID;

    /**
     * userUuid, thirdAccount and accountId are independent strings. None is derived from another,
     * and any may be null if its setter was never called.
     */
    private String userUuid;

    private String thirdAccount;

    private String accountId;

    /**
     * role and clientDeviceType default to null, so code comparing or switching on them must
     * handle an unset value before use.
     */
    private ConfRole role;

    private ClientDeviceType clientDeviceType;

    /**
     * Both booleans default to false. An entry built without calling their setters reads as having
     * no waiting-room chat capability and as not anonymous.
     */
    private boolean hasWaitingRoomChatCapability;

    private boolean isAnonymous;


    /**
     * WaitingRoomManagerInfo.
     */
    public WaitingRoomManagerInfo() {

    }

    /**
     * @return WaitingRoomManagerInfo
     */ 
    public WaitingRoomManagerInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    } 

    /**
     * @return WaitingRoomManagerInfo
     */ 
    public WaitingRoomManagerInfo setOrgID(String orgID) {
        this.orgID = orgID;
        return this;
    }

    public String getOrgID() {
        return this.orgID;
    } 

    /**
     * @return WaitingRoomManagerInfo
     */ 
    public WaitingRoomManagerInfo setUserUuid(String userUuid) {
        this.userUuid = userUuid;
        return this;
    }

    public String getUserUuid() {
        return this.userUuid;
    } 

    /**
     * @return WaitingRoomManagerInfo
     */ 
    public WaitingRoomManagerInfo setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
        return this;
    }

    public String getThirdAccount() {
        return this.thirdAccount;
    }

    /**
     * @return WaitingRoomManagerInfo
     */ 
    public WaitingRoomManagerInfo setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getAccountId() {
        return this.accountId;
    } 

    /**
     * @return WaitingRoomManagerInfo
     */
    public WaitingRoomManagerInfo setRole(ConfRole role) {
        // Stores the role reference as given; no check ties it to the chat capability flag.
        this.role = role;
        return this;
    }

    public ConfRole getRole() {
        return this.role;
    } 

    /**
     * @return WaitingRoomManagerInfo
     */ 
    public WaitingRoomManagerInfo setClientDeviceType(ClientDeviceType clientDeviceType) {
        this.clientDeviceType = clientDeviceType;
        return this;
    }

    public ClientDeviceType getClientDeviceType() {
        return this.clientDeviceType;
    } 

    /**
     * @return WaitingRoomManagerInfo
     */ 
    public WaitingRoomManagerInfo setHasWaitingRoomChatCapability(boolean hasWaitingRoomChatCapability) {
        this.hasWaitingRoomChatCapability = hasWaitingRoomChatCapability;
        return this;
    }

    public boolean getHasWaitingRoomChatCapability() {
        return this.hasWaitingRoomChatCapability;
    }


    /**
     * @return WaitingRoomManagerInfo.
     */
    public WaitingRoomManagerInfo setIsAnonymous(boolean isAnonymous) {
        // Only stores the flag. It does not clear name or account fields, so an entry marked
        // anonymous may still carry them.
        this.isAnonymous = isAnonymous;
        return this;
    }

    public boolean getIsAnonymous() {
        return this.isAnonymous;
    }
}
