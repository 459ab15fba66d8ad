package cn.rongcloud.rce.lib.model.internal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The outcome of inviting members to a group: who joined and who wait for approval.
 */
public class InternalGroupInviteInfo {
    private List<String> joined;
    private List<String> pending;
    @SerializedName("need_join_permit")
    private int needJoniPermit;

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

    /** Non-zero when the invitees wait for the manager's approval. */
    public int getNeedJoniPermit() {
        return needJoniPermit;
    }
}
