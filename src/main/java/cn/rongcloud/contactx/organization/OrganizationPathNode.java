package cn.rongcloud.contactx.organization;

import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;

import java.util.Objects;

/**
 * One level of the organization path bar: an organization's id and name. Two nodes with the same
 * id are the same level.
 */
public class OrganizationPathNode extends OrganizationMemberInfo {

    public OrganizationPathNode(String id, String name) {
        setId(id);
        setName(name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OrganizationPathNode && Objects.equals(getId(), ((OrganizationPathNode) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }
}
