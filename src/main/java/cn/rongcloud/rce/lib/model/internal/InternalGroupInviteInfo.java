package cn.rongcloud.rce.lib.model.internal;

import java.util.List;

/**
 * The outcome of inviting members to a group: who joined and who wait for approval.
 */
public class InternalGroupInviteInfo {
    private List<String> joined;
    private List<String> pending;

    public List<String> getJoined() {
        return joined;
    }

    public void setJoined(List<String> joined) {
        this.joined = joined;
    }

    public List<String> getPending() {
        return pending;
    }

    public void setPending(List<String> pending) {
        this.pending = pending;
    }
}
