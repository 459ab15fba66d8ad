/*
 * A Gson holder for a conversation's settings: target id, numeric type, top and mute flags, and an
 * update time.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A conversation's state kept on the server: whether it is on top or muted.
 */
public class ConversationInfo {
    /**
     * This is the only field given a snake_case key. The others use their field names.
     */
    @SerializedName("target_id")
    private String targetId;
    private int type;
    private boolean top;
    private boolean mute;
    @SerializedName("update_dt")
    private long updateDt;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    /** The conversation type's value (Conversation.ConversationType.getValue()). */
    public int getConversationType() {
        // Returns the same field as getType. The two getters can never differ.
        return type;
    }

}
