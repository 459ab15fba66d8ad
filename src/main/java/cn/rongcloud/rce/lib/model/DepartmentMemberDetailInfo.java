/*
 * Pairs one DepartmentInfo with a list of OrganizationMemberInfo.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

/**
 * A department with its members.
 */
public class DepartmentMemberDetailInfo {
    private DepartmentInfo department;
    private java.util.List<OrganizationMemberInfo> members;

    public DepartmentInfo getDepartment() {
        return department;
    }

    public void setDepartment(DepartmentInfo department) {
        this.department = department;
    }

    public java.util.List<OrganizationMemberInfo> getMembers() {
        // Returns the stored list itself, so changes made by the caller show through this object.
        return members;
    }

    public void setMembers(java.util.List<OrganizationMemberInfo> members) {
        this.members = members;
    }
}
