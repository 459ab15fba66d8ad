/*
 * Carries one value, a dynamic IM group id for the waiting room, set through a chaining setter and
 * read through a getter; it is null until set.
 */
package com.huawei.hwmsdk.model.result;

public class WaitingRoomDynamicInfo {

    private String dynamicIMGroupId;

    /**
     * Конструктор
     */
    public WaitingRoomDynamicInfo() {

    }

    public WaitingRoomDynamicInfo setDynamicIMGroupId(String imGroupId) {
        this.dynamicIMGroupId = imGroupId;
        return this;
    }

    /**
     * @return dynamicIMGroupId.
     */ 
    public String getDynamicIMGroupId() {
        return this.dynamicIMGroupId;
    }
}
