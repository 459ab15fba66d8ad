/*
 * Wraps the list of organization members found under the JSON key data. It has a getter and setter
 * and no other logic.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;

import java.util.List;

/**
 * The members of a department.
 */
public class InternalDepartmentMemberListInfo {
    private List<OrganizationMemberInfo> data;

    public List<OrganizationMemberInfo> getData() {
        return data;
    }

    public void setData(List<OrganizationMemberInfo> data) {
        this.data = data;
    }
}
