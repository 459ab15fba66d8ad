package cn.rongcloud.rce.lib.model;

/**
 * A staff member's place in the organization: id, department path and whether an executive.
 */
public class OrganizationStaffMemberPath {
    private String id;
    private String departPath;
    private boolean executive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartPath() {
        return departPath;
    }

    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    public void setExecutive(boolean executive) {
        this.executive = executive;
    }

    public boolean isExecutive() {
        return executive;
    }

}
