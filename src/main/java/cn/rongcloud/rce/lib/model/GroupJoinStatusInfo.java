/*
 * Holds the state of one join request for one receiver, as Gson parses it from receiver_id,
 * receiver_status and requester_id. The status is set as a raw int and read back as a
 * GroupJoinApprovalInfo.GroupJoinApprovalStatus, so an unknown number reads as PENDING_APPROVAL.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The state of one join request of a group.
 */
public class GroupJoinStatusInfo {
    @SerializedName("receiver_id")
    private String receiverId;
    @SerializedName("receiver_status")
    private int receiverStatus;
    @SerializedName("requester_id")
    private String requesterId;

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public GroupJoinApprovalInfo.GroupJoinApprovalStatus getReceiverStatus() {
        return GroupJoinApprovalInfo.GroupJoinApprovalStatus.valueOf(receiverStatus);
    }

    public void setReceiverStatus(int receiverStatus) {
        this.receiverStatus = receiverStatus;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }
}
