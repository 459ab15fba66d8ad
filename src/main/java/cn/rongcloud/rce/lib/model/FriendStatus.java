package cn.rongcloud.rce.lib.model;

/**
 * Where a friend request stands: none, sent (invite), received (invited), accepted, or expired.
 */
public enum FriendStatus {
    NONE(0),
    INVITE(1),
    INVITED(2),
    ACCEPTED(3),
    TIME_OUT(4);

    private final int value;

    FriendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FriendStatus valueOf(int value) {
        for (FriendStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return NONE;
    }
}
