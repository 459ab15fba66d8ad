/*
 * Wraps the group member list read from the JSON key data. It has a getter and setter and no
 * logic.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import java.util.List;

/**
 * A group's members.
 */
public class InternalGroupMemberListInfo {
    private List<GroupMemberInfo> data;

    public List<GroupMemberInfo> getData() {
        return data;
    }

    public void setData(List<GroupMemberInfo> data) {
        this.data = data;
    }
}
