/*
 * Pairs a manager count with a list of WaitingRoomManagerInfo entries, both set through chaining
 * setters and read through getters.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class WaitingRoomManagerList {

    /**
     * Stored independently of managerInfos and never checked against its size; it defaults to 0.
     */
    private int managerCount;


    private List<WaitingRoomManagerInfo> managerInfos;

    /**
     * WaitingRoomManagerList
     */
    public WaitingRoomManagerList() {

    }

    /**
     * @return WaitingRoomManagerList
     */ 
    public WaitingRoomManagerList setManagerCount(int managerCount) {
        this.managerCount = managerCount;
        return this;
    }

    public int getManagerCount() {
        return this.managerCount;
    } 


    /**
     * @return WaitingRoomManagerList
     */
    public WaitingRoomManagerList setManagerInfos(List<WaitingRoomManagerInfo> managerInfos){
        // Keeps the caller's list reference, not a copy. A null list is accepted and returned as
        // null.
        this.managerInfos = managerInfos;
        return this;
    }

    public List<WaitingRoomManagerInfo> getManagerInfos(){
        return this.managerInfos;
    }
}
