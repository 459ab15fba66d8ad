package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One member of a group: user id, name and the nickname used in the group.
 */
public class GroupSingleMemberInfo {
    private String id;
    private String name;
    @SerializedName("alias")
    private String nickName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
