package cn.rongcloud.rce.lib.model;

/**
 * The approval of a request to join a group.
 */
public class GroupJoinApprovalInfo {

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
