/*
 * Describes a waiting room for one conference: conference id and subject, notice text, IM group id
 * and organization id. Each has a chaining setter and a plain getter. All five fields start null
 * and are stored exactly as passed, with no validation.
 */
package com.huawei.hwmsdk.model.result;

public class WaitingRoomInfo {

    private String confId;
    
    private String confSubject;
    
    private String waitingRoomNotice;
    
    /**
     * Kept apart from WaitingRoomDynamicInfo's dynamicIMGroupId; this class neither reads nor sets
     * that value.
     */
    private String waitingRoomIMGroupId;

    private String orgID;

    /**
     * Конструктор
     */
    public WaitingRoomInfo() {

    }


    public WaitingRoomInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * @return confId.
     */ 
    public String getConfId() {
        return this.confId;
    }
    

    public WaitingRoomInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    /**
     * @return confSubject.
     */ 
    public String getConfSubject() {
        return this.confSubject;
    }

    /**
     * The notice text is stored unchanged, and an empty or null value is accepted as is.
     */
    public WaitingRoomInfo setWaitingRoomNotice(String waitingRoomNotice) {
        this.waitingRoomNotice = waitingRoomNotice;
        return this;
    }

    /**
     * @return Объявление комнаты ожидания.waitingRoomNotice.
     */ 
    public String getWaitingRoomNotice() {
        return this.waitingRoomNotice;
    }
    


    public WaitingRoomInfo setWaitingRoomIMGroupId(String waitingRoomIMGroupId) {
        this.waitingRoomIMGroupId = waitingRoomIMGroupId;
        return this;
    }

    /**
     * @return Группа IM комнаты ожидания.waitingRoomIMGroupId.
     */ 
    public String getWaitingRoomIMGroupId() {
        return this.waitingRoomIMGroupId;
    }

    /**
     * The parameter is named orgId but the field and accessors use orgID; both refer to the same
     * stored value.
     */
    public WaitingRoomInfo setOrgID(String orgId) {
        this.orgID = orgId;
        return this;
    }

    public String getOrgID() {
        return this.orgID;
    }
}
