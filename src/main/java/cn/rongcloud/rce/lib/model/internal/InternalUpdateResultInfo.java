package cn.rongcloud.rce.lib.model.internal;

/**
 * The version a change reached on the server.
 */
public class InternalUpdateResultInfo {
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
