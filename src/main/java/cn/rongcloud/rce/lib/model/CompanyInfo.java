/*
 * A Gson holder for one company. It has nine keys mapped, some through @SerializedName to
 * snake_case. The raw integer type is stored as received, and getCompanyType turns it into a
 * CompanyType when needed.
 */
package cn.rongcloud.rce.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * A company of the organization: id, name, parent company, portrait, member count and whether it is independent.
 */
public class CompanyInfo {
    private String id;
    private String name;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("portrait_url")
    private String portraitUrl;
    @SerializedName("member_count")
    private int memberCount;
    /**
     * Kept as a plain int so that any number from the server survives. Interpretation happens only
     * in getCompanyType.
     */
    private int type;
    /**
     * An integer state with no constants defined here. The class passes it through unchanged.
     */
    private int state;
    /**
     * createDt and updateDt are longs copied as sent. No unit conversion happens in this class.
     */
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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    /**
     * CompanyType.getCompanyType returns INDEPENDENT only for 1 and NORMAL for every other value.
     * So type 0 and type 5 both give NORMAL, and the original number is still available from
     * getType.
     */
    public CompanyType getCompanyType() {
        return CompanyType.getCompanyType(type);
    }

}
