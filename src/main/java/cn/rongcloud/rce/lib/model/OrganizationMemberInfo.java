/*
 * Holds one node of the organization tree, whose OrganizationType tells whether it is a staff
 * member, department or company. It is a plain bean with no Gson annotations, so any JSON mapping
 * uses the field names as they stand. Counts, dates, names and the path are held as given, with
 * nothing checked or derived.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

/**
 * A node of the organization as the app shows it: a company, department or staff member, with its place (parent, path), name, portrait and member counts.
 */
public class OrganizationMemberInfo {
    private String id;
    private String name;
    private String parentId;
    /**
     * A raw int rather than an OrganizationType, so no enum mapping or fallback applies to it.
     * Compare type, which holds the enum itself.
     */
    private int parentType;
    private String portraitUrl;
    private int memberCount;
    private int executiveCount;
    /**
     * setPath stores the caller's list itself, so later changes to that list show through getPath.
     */
    private List<OrganizationPathInfo> path;
    /**
     * Held as the enum rather than as an int, so it is null until set, and the STAFF fallback of
     * OrganizationType.valueOf does not apply.
     */
    private OrganizationType type;
    private CompanyType companyType;
    /**
     * Both dates are longs kept as given, with no unit fixed here.
     */
    private long createDate;
    private long updateDate;
    private String alias;
    private String departmentName;
    private boolean executive;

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

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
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

    public int getExecutiveCount() {
        return executiveCount;
    }

    public void setExecutiveCount(int executiveCount) {
        this.executiveCount = executiveCount;
    }

    public List<OrganizationPathInfo> getPath() {
        return path;
    }

    public void setPath(List<OrganizationPathInfo> path) {
        this.path = path;
    }

    public OrganizationType getType() {
        return type;
    }

    public void setType(OrganizationType type) {
        this.type = type;
    }

    public CompanyType getCompanyType() {
        return companyType;
    }

    public void setCompanyType(CompanyType companyType) {
        this.companyType = companyType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public boolean isExecutive() {
        return executive;
    }

    public void setExecutive(boolean executive) {
        this.executive = executive;
    }
}
