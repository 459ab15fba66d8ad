/*
 * Represents a group found by a search, extending ContactsPickBean so it can appear in the contact
 * picker. It stores the group name and the first matching member's name and alias, each with a
 * start and end offset of the matched text. It also keeps the list of matching members as
 * SearchStaffInfo. Identity is the group id alone, so sets and maps collapse results for the same
 * group.
 */
package cn.rongcloud.rce.lib.model;

import com.valnovik.component.router.bean.ContactsPickBean;

import java.util.List;

public class SearchGroupInfo extends ContactsPickBean {
    /**
     * 群匹配结果的内容
     */
    private String id;
    private String groupName;
    /**
     * Every match offset starts at -1 and stays there unless a setter records a range. A getter
     * that returns -1 means no range was stored for that text.
     */
    private int groupNameMatchStart = -1;
    private int groupNameMatchEnd = -1;
    private String firstMatchMemberName;
    private int firstMatchMemberNameMatchStart = -1;
    private int firstMatchMemberNameMatchEnd = -1;
    private String firstMatchMemberAlias;
    private int firstMatchMemberAliasMatchStart = -1;
    private int firstMatchMemberAliasMatchEnd = -1;
    private String groupPortraitUrl;
    private int type;
    private int memberCnt;

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object. The
     * field is null until setMatchMemberList runs.
     */
    public List<SearchStaffInfo> getMatchMemberList() {
        return matchMemberList;
    }

    public void setMatchMemberList(List<SearchStaffInfo> matchMemberList) {
        this.matchMemberList = matchMemberList;
    }

    /**
     * 群下，匹配的人员信息
     */
    private List<SearchStaffInfo> matchMemberList;


    @Override
    public String getId() {
        return id;
    }


    /**
     * The picker name is groupName, so setGroupName also changes what getName returns.
     */
    @Override
    public String getName() {
        return groupName;
    }

    /**
     * Likewise, the picker portrait is groupPortraitUrl.
     */
    @Override
    public String getPortrait() {
        return groupPortraitUrl;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupNameMatchStart() {
        return groupNameMatchStart;
    }

    public void setGroupNameMatchStart(int groupNameMatchStart) {
        this.groupNameMatchStart = groupNameMatchStart;
    }

    public int getGroupNameMatchEnd() {
        return groupNameMatchEnd;
    }

    public void setGroupNameMatchEnd(int groupNameMatchEnd) {
        this.groupNameMatchEnd = groupNameMatchEnd;
    }

    public String getFirstMatchMemberName() {
        return firstMatchMemberName;
    }

    public void setFirstMatchMemberName(String firstMatchMemberName) {
        this.firstMatchMemberName = firstMatchMemberName;
    }

    public int getFirstMatchMemberNameMatchStart() {
        return firstMatchMemberNameMatchStart;
    }

    public void setFirstMatchMemberNameMatchStart(int firstMatchMemberNameMatchStart) {
        this.firstMatchMemberNameMatchStart = firstMatchMemberNameMatchStart;
    }

    public int getFirstMatchMemberNameMatchEnd() {
        return firstMatchMemberNameMatchEnd;
    }

    public void setFirstMatchMemberNameMatchEnd(int firstMatchMemberNameMatchEnd) {
        this.firstMatchMemberNameMatchEnd = firstMatchMemberNameMatchEnd;
    }

    public String getFirstMatchMemberAlias() {
        return firstMatchMemberAlias;
    }

    public void setFirstMatchMemberAlias(String firstMatchMemberAlias) {
        this.firstMatchMemberAlias = firstMatchMemberAlias;
    }

    public int getFirstMatchMemberAliasMatchStart() {
        return firstMatchMemberAliasMatchStart;
    }

    public void setFirstMatchMemberAliasMatchStart(int firstMatchMemberAliasMatchStart) {
        this.firstMatchMemberAliasMatchStart = firstMatchMemberAliasMatchStart;
    }

    public int getFirstMatchMemberAliasMatchEnd() {
        return firstMatchMemberAliasMatchEnd;
    }

    public void setFirstMatchMemberAliasMatchEnd(int firstMatchMemberAliasMatchEnd) {
        this.firstMatchMemberAliasMatchEnd = firstMatchMemberAliasMatchEnd;
    }

    public String getGroupPortraitUrl() {
        return groupPortraitUrl;
    }

    public void setGroupPortraitUrl(String groupPortraitUrl) {
        this.groupPortraitUrl = groupPortraitUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(int memberCnt) {
        this.memberCnt = memberCnt;
    }

    /**
     * Two results are equal when their classes match exactly and their ids are equal; other
     * fields, such as the match offsets, are ignored. id must be set on this object first, or
     * equals throws NullPointerException; hashCode below has the same requirement.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchGroupInfo that = (SearchGroupInfo) o;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * The remaining overrides return constants: 0 or null for user type, company, department, duty
     * and both counts. getAllMemberCount returns 0 even when memberCnt is set.
     */
    @Override
    public int getUserType() {
        return 0;
    }

    @Override
    public String getCompany() {
        return null;
    }

    @Override
    public String getDepartment() {
        return null;
    }

    @Override
    public String getDuty() {
        return null;
    }

    @Override
    public long getAllMemberCount() {
        return 0;
    }

    @Override
    public long getMemberP1() {
        return 0;
    }

    /**
     * Returns 2, and getConversationType below returns 3, the same pair FavGroupInfo reports.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getConversationType() {
        return 3;
    }
}
