/*
 * Holds one to-do entry from the work page, together with its nested taskDTO task details. The
 * Object-typed fields take whatever JSON shape arrives; Gson turns numbers into Double and objects
 * into maps.
 */
package com.valnovik.http.business.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 工作页-待办-列表
 */
public class HomeWorkBean {
    public String type;
    public TaskDTODTO taskDTO;
    public Object workflowTypeName;
    public Object workflowName;
    public Object taskName;
    public String appid;
    public String mobileURL;
    /**
     * The capitalised field name matches the JSON key Title, since Gson maps field names as they
     * are written by default.
     */
    public String Title;
    public Object taskGroupName;
    public String strTaskSrc;
    public String sysCode;
    public String sysName;
    public Object defined1;
    public String approveUserItem;
    public String creatorName;
    public String dbczzid;
    public String currentNodeId;
    public String currentNodetype;
    public String requestid;
    public String taskid;
    public String workflowid;
    public Object wfstatus;
    /**
     * The outer entry and taskDTO each carry their own couldMobileApprove flag and mobileURL, and
     * these are not kept in sync.
     */
    public boolean couldMobileApprove;
    public String dtCreateDate;
    public Object taskTime;
    /**
     * receiveTime and dtCreateDate are strings and are not parsed here.
     */
    public String receiveTime;
    public boolean couldProcessWorkflow;
    public boolean isAvailableNode;

    /**
     * Holds the task details of one to-do entry; most reference fields stay null when absent,
     * while the int fields id and taskItemNo fall back to 0.
     */
    public static class TaskDTODTO {
        public Object beginCreateTime;
        public Object endCreateTime;
        /**
         * Reads the JSON key sysCode into sysCodeX, so it does not clash with the outer entry's
         * sysCode when both are read.
         */
        @SerializedName("sysCode")
        public String sysCodeX;
        public Object approveUrl;
        public String taskItemId;
        public String taskItemCmd;
        public String lineItemId;
        public String spBillType;
        public String completedFlag;
        public String taskItemTitle;
        public String taskItemDescription;
        public String billId;
        public Object billNo;
        public String spBillId;
        public String userCode;
        public String authorizedFlag;
        public Object billTypeName;
        public Object launchTime;
        public String billType;
        public String createTime;
        public String authorizedUserCode;
        public String taskItemType;
        public String taskItemPriority;
        public String orgCode;
        public String orgLongName;
        public String orgPathName;
        public Object lastApproverCode;
        /**
         * id is a primitive int, so an absent or null id leaves 0 rather than null.
         */
        public int id;
        public String userName;
        public String authorizedUserName;
        public Object completeTime;
        public String orgName;
        public Object processInstId;
        public Object lastApproverName;
        /**
         * The param fields are untyped Objects and receive whatever value the JSON holds.
         */
        public Object param1;
        public Object param2;
        public Object sharepointUid;
        public Object param3;
        public Object param4;
        public Object param5;
        public Object param6;
        public Object param7;
        public Object param8;
        public Object param9;
        public Object param10;
        public Object tenantId;
        public int taskItemNo;
        public String memo;
        public boolean couldMobileApprove;
        public Object billNoExt;
        public String mobileURL;
        public String appId;
        public Object bizType;
        public String type;
    }
}
