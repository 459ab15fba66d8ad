/*
 * A Gson holder for one department row. Most fields map to snake_case keys through
 * @SerializedName. The three generic extra fields map to the keys int_p1, int_p2 and vchar_p3.
 * There is no logic here; every getter and setter just reads or writes its field, so the parent,
 * company and path values are only as consistent as the data that fills them.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A department: its place in the organization (parent, company, path), manager, portrait, member count and sync times.
 */
public class DepartmentInfo {
    private String id;
    private String name;
    /**
     * Links to another department by id. Nothing here checks that the parent exists or that the
     * links form no cycle.
     */
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("manager_id")
    private String managerId;
    @SerializedName("portrait_url")
    private String portraitUrl;
    /**
     * Stored as one string under depart_path. This class neither builds nor splits it.
     */
    @SerializedName("depart_path")
    private String departPath;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("company_id")
    private String companyId;
    /**
     * A stored count received with the data, not computed from any member list.
     */
    @SerializedName("member_count")
    private int memberCount;
    @SerializedName("create_dt")
    private long createDt;
    @SerializedName("update_dt")
    private long updateDt;
    /**
     * When their keys are absent, state and version stay at 0 under Gson, since no constructor
     * sets them.
     */
    private int state;
    private int version;
    /**
     * The Java names extra1 to extra3 differ from the JSON keys int_p1, int_p2 and vchar_p3.
     * Renaming the fields is harmless, but changing the annotations breaks mapping.
     */
    @SerializedName("int_p1")
    private int extra1;
    @SerializedName("int_p2")
    private int extra2;
    @SerializedName("vchar_p3")
    private String extra3;
    private String name_keyword_initial;
    private String name_keyword_full;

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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getDepartPath() {
        return departPath;
    }

    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getExtra1() {
        return extra1;
    }

    public void setExtra1(int extra1) {
        this.extra1 = extra1;
    }

    public int getExtra2() {
        return extra2;
    }

    public void setExtra2(int extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getName_keyword_initial() {
        return name_keyword_initial;
    }

    public void setName_keyword_initial(String name_keyword_initial) {
        this.name_keyword_initial = name_keyword_initial;
    }

    public String getName_keyword_full() {
        return name_keyword_full;
    }

    public void setName_keyword_full(String name_keyword_full) {
        this.name_keyword_full = name_keyword_full;
    }
}
