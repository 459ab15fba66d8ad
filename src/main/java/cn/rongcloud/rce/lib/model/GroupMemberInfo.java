/*
 * Describes one member of a group as parsed by Gson: name, aliases, portrait, department,
 * timestamps, order, user type, mobile and mute state. User type and mute status are kept as raw
 * ints and turned into enums only when read, so the JSON numbers pass through unchanged.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.GroupTask;

import com.google.gson.annotations.SerializedName;

public class GroupMemberInfo {
    private String id;
    /**
     * These four strings start empty, so a JSON object without the key leaves "" rather than null.
     * An explicit JSON null still overwrites them.
     */
    private String name = "";
    private String contactAlias = "";
    @SerializedName("portrait_url")
    private String portraitUrl = "";
    /**
     * The JSON key alias fills nickName. getAlias and setAlias work on contactAlias instead, which
     * has no key mapping and is matched by its own field name.
     */
    @SerializedName("alias")
    private String nickName = "";
    private String departPath;
    private String departName;
    private long create_dt;
    private long update_dt;
    private int gorder;
    private int user_type;
    private String mobile;
    private boolean isExecutive;

    @SerializedName("mute_status")
    private int muteStatus;

    public String getMemberId() {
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

    public String getAlias() {
        return contactAlias;
    }

    public void setAlias(String contactAlias) {
        this.contactAlias = contactAlias;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getOrder() {
        return gorder;
    }

    public void setOrder(int gorder) {
        this.gorder = gorder;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDepartPath() {
        return departPath;
    }

    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public long getCreateDt() {
        return create_dt;
    }

    public void setCreateDt(long create_dt) {
        this.create_dt = create_dt;
    }

    public long getUpdateDt() {
        return update_dt;
    }

    public void setUpdateDt(long update_dt) {
        this.update_dt = update_dt;
    }

    /**
     * Converts the stored int through UserType.valueOf on every call.
     */
    public UserType getUserType() {
        return UserType.valueOf(user_type);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isExecutive() {
        return isExecutive;
    }

    public void setExecutive(boolean executive) {
        isExecutive = executive;
    }

    public GroupTask.GroupMemberMuteStatus getMemberMuteStatus() {
        return GroupTask.GroupMemberMuteStatus.valueOf(muteStatus);
    }

    /**
     * Stores the enum's int value, so getMemberMuteStatus later rebuilds the same constant through
     * valueOf. Passing null throws NullPointerException.
     */
    public void setGroupMemberStatus(GroupTask.GroupMemberMuteStatus groupMemberStatus) {
        muteStatus = groupMemberStatus.getValue();
    }

    /**
     * Public and unannotated, so Gson reads and writes it under the name selected, like any other
     * field.
     */
    public boolean selected;
}
