package cn.rongcloud.rce.lib.model;

/**
 * A member of an organization node as listed: its id and type (OrganizationType value), and the staff record when it is a staff member.
 */
public class BaseOrgMemberInfo {
    private String id;
    private OrganizationType type;
    private String parentId;

    public BaseOrgMemberInfo() {
    }

    public BaseOrgMemberInfo(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OrganizationType getType() {
        return type;
    }

    /** The type as the number kept in t_organization_member.type. */
    public void setType(int type) {
        this.type = OrganizationType.valueOf(type);
    }

    public StaffInfo staffInfo;

}
