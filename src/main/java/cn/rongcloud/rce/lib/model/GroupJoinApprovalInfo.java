/*
 * Holds one request to join a group as read from JSON, with every key mapped by @SerializedName.
 * The ids and names have only getters, so Gson fills those fields by reflection. The approval
 * state is kept as the receiver_status int and read or written as a GroupJoinApprovalStatus.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The approval of a request to join a group: the group, who asked, and its state.
 */
public class GroupJoinApprovalInfo {
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("requester_id")
    private String requesterId;
    @SerializedName("requester_name")
    private String requesterName;
    @SerializedName("receiver_status")
    private int receiverStatus;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public GroupJoinApprovalStatus getStatus() {
        return GroupJoinApprovalStatus.valueOf(receiverStatus);
    }

    public void setStatus(GroupJoinApprovalStatus status) {
        this.receiverStatus = status.getValue();
    }

    public enum GroupJoinApprovalStatus {
        PENDING_APPROVAL(0),
        APPROVED(1),
        REJECTED(2),
        EXPIRED(3);

        private final int value;

        GroupJoinApprovalStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Searches the four constants by number, so 3 gives EXPIRED. An unknown number such as 5
         * comes back as PENDING_APPROVAL, so it reads as still pending.
         */
        public static GroupJoinApprovalStatus valueOf(int value) {
            for (GroupJoinApprovalStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return PENDING_APPROVAL;
        }
    }
}
