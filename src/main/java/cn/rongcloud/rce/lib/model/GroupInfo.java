/*
 * Holds one group as Gson reads it, with snake_case keys mapped by @SerializedName. The kind,
 * group state, mute state and join-approval setting are stored as the raw ints from the JSON and
 * turned into enums only by their getters. Each of these has an int setter and an enum setter that
 * writes the enum's getValue(). Members arrive as a list of GroupMemberInfo next to a separate
 * member count.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.GroupTask;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A group: its name, portrait and kind, who created and manages it, its members and its state (dismissed, muted, join approval, who may invite).
 */
public class GroupInfo {
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    private int type;
    @SerializedName("creator_id")
    private String creatorId;
    @SerializedName("manager_id")
    private String managerId;
    /**
     * A boxed Integer, so it stays null when member_count is absent, where the int fields fall
     * back to 0; callers unboxing it must allow for null.
     */
    @SerializedName("member_count")
    private Integer memberCnt;
    /**
     * The setter stores the caller's list itself, and nothing here keeps its size in line with
     * memberCnt.
     */
    private List<GroupMemberInfo> members;
    @SerializedName("group_status")
    private int groupStatus;
    @SerializedName("mute_status")
    private int groupMuteStatus;
    @SerializedName("join_verify")
    private int joinVerify;
    /**
     * The invite_member number is the only setting without an enum form; its getter and setter
     * both use the int.
     */
    @SerializedName("invite_member")
    private int permissionLevelForInviteMember;
    @SerializedName("create_dt")
    private long createDt;
    @SerializedName("update_dt")
    private long updateDt;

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

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    /**
     * Stores the number as is. Reading it back through getType maps any number outside 0 to 3 to
     * CUSTOM, so setType(7) followed by getType() gives CUSTOM.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public Integer getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(Integer memberCnt) {
        this.memberCnt = memberCnt;
    }

    public List<GroupMemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMemberInfo> members) {
        this.members = members;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setGroupMuteStatus(int groupMuteStatus) {
        this.groupMuteStatus = groupMuteStatus;
    }

    public void setJoinVerify(int joinVerify) {
        this.joinVerify = joinVerify;
    }

    public int getPermissionLevelForInviteMember() {
        return permissionLevelForInviteMember;
    }

    public void setPermissionLevelForInviteMember(int permissionLevelForInviteMember) {
        this.permissionLevelForInviteMember = permissionLevelForInviteMember;
    }

    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    public GroupType getType() {
        return GroupType.valueOf(type);
    }

    /**
     * A null type throws NullPointerException on getValue(), and so do nulls passed to the other
     * enum setters below.
     */
    public void setType(GroupType type) {
        this.type = type.getValue();
    }

    public GroupTask.GroupStatus getGroupStatus() {
        return GroupTask.GroupStatus.valueOf(groupStatus);
    }

    public void setGroupStatus(GroupTask.GroupStatus groupStatus) {
        this.groupStatus = groupStatus.getValue();
    }

    public GroupTask.GroupMuteStatus getGroupMuteStatus() {
        return GroupTask.GroupMuteStatus.valueOf(groupMuteStatus);
    }

    public void setGroupMuteStatus(GroupTask.GroupMuteStatus groupMuteStatus) {
        this.groupMuteStatus = groupMuteStatus.getValue();
    }

    public GroupTask.GroupJoinVerify getJoinVerify() {
        return GroupTask.GroupJoinVerify.valueOf(joinVerify);
    }

    public void setJoinVerify(GroupTask.GroupJoinVerify joinVerify) {
        this.joinVerify = joinVerify.getValue();
    }

    /** The kind of a group: made by users (0), of a department (1), of a company (2), or of everyone (3). */
    public enum GroupType {
        @SerializedName("0")
        CUSTOM(0),
        @SerializedName("1")
        DEPARTMENT(1),
        @SerializedName("2")
        COMPANY(2),
        @SerializedName("3")
        ALL(3);

        private final int value;

        GroupType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the four constants. A number with no match, such as -1 or 4, falls
         * back to CUSTOM rather than failing.
         */
        public static GroupType valueOf(int value) {
            for (GroupType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return CUSTOM;
        }
    }

}
