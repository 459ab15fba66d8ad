/*
 * Holds the friendship state between the current user and another, read from JSON with the keys
 * is_friend and request_id. The request state is stored as an int and exposed as a FriendStatus;
 * it can be set from a raw number or from an enum.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a user is a friend, and the state and text of a pending friend request.
 */
public class FriendRelationship {
    @SerializedName("is_friend")
    private boolean friend;
    @SerializedName("request_id")
    private String requestId;
    private String content;
    private int status;

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Writes the enum's number, so the status must not be null or getValue() throws
     * NullPointerException.
     */
    public void setStatus(FriendStatus status) {
        this.status = status.getValue();
    }

    /**
     * FriendStatus.valueOf searches by number and falls back to NONE, so 4 reads as TIME_OUT while
     * 9 reads as NONE.
     */
    public FriendStatus getStatus() {
        return FriendStatus.valueOf(status);
    }

}
