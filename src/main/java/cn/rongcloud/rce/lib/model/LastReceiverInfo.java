/*
 * Holds the latest join request record for a group as Gson reads it, with every field mapped to a
 * snake_case key by @SerializedName. It pairs the requester and the receiver, each with an id and
 * a name, with the group's id and name.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The last join request of a group that asks for approval: who asked, who approves, and the group.
 */
public class LastReceiverInfo {
    /**
     * join_info is kept as a plain string and not parsed into a JoinInfo here. It has only a
     * getter, so only Gson or other reflection sets it.
     */
    @SerializedName("join_info")
    private String joinInfo;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("receiver_id")
    private String receiverId;
    @SerializedName("receiver_name")
    private String receiverName;
    @SerializedName("requester_id")
    private String requesterId;
    @SerializedName("requester_name")
    private String requesterName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public void setRequesterName(String requesterName) {
        this.requesterName = requesterName;
    }

    public String getJoinInfo() {
        return joinInfo;
    }
}
