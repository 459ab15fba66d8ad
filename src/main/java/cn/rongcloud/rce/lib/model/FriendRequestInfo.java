/*
 * Holds one friend request as Gson reads it, with user_id, portrait_url and update_dt mapped by
 * @SerializedName and the other keys matching the field names. Unlike FriendRelationship, the
 * status here stays a plain int on both getter and setter, so turning it into a FriendStatus, for
 * example with FriendStatus.valueOf(getStatus()), is left to the caller.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A friend request: its id, who asked whom, the message, its state and time.
 */
public class FriendRequestInfo {
    private String id;
    @SerializedName("user_id")
    private String userId;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    private String content;
    private int status;
    @SerializedName("update_dt")
    private long updateDt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }
}
