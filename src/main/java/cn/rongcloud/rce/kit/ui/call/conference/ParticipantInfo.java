package cn.rongcloud.rce.kit.ui.call.conference;

/**
 * A tile of the call opening grid: 1 the add tile, 2 the delete tile, 3 an app user (userId),
 * 4 a phone contact (phoneNum).
 */
public class ParticipantInfo {
    private final int type;
    private final String userId;
    private final String phoneNum;

    public ParticipantInfo(int type, String userId, String phoneNum) {
        this.type = type;
        this.userId = userId;
        this.phoneNum = phoneNum;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
