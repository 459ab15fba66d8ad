package cn.rongcloud.rce.lib.model;

/**
 * A user's presence on one platform (e.g. "Android", "PC"): online, offline or busy, and since
 * when.
 */
public class LoginStatus {

    public enum LOGIN_STATUS {
        online,
        offline,
        busy;

        /** The status named by this text; offline for an unknown one. */
        public static LOGIN_STATUS fromString(String value) {
            for (LOGIN_STATUS status : values()) {
                if (status.name().equalsIgnoreCase(value)) {
                    return status;
                }
            }
            return offline;
        }
    }

    private final String platform;
    private final LOGIN_STATUS status;
    private final long updateDt;

    public LoginStatus(String platform, LOGIN_STATUS status, long updateDt) {
        this.platform = platform;
        this.status = status;
        this.updateDt = updateDt;
    }

    public String getPlatform() {
        return platform;
    }

    public LOGIN_STATUS getStatus() {
        return status;
    }

    public long getUpdateDt() {
        return updateDt;
    }
}
