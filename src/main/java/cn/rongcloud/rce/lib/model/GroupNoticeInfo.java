/*
 * Holds a group notice as Gson reads it: the content key, creator_id, and create_dt.
 * @SerializedName gives createTime the JSON key create_dt rather than its own name.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A group's notice: its text, who wrote it and when.
 */
public class GroupNoticeInfo {
    private String content;
    @SerializedName("creator_id")
    private String creatorId;
    @SerializedName("create_dt")
    private long createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
