/*
 * Gson holder for the changed part of the organization tree. Node records are read from the JSON
 * key data into deptMemberList, next to a long timestamp.
 */
package cn.rongcloud.rce.lib.model.internal;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The organization tree's changes since a time: the member nodes, with the server time.
 */
public class InternalDiffOrganizationList {
    /**
     * Each node carries its own state, so deletions arrive in this same list. See
     * InternalOrganizationNodeInfo.getMemberState for how that state is read.
     */
    @SerializedName("data")
    private List<InternalOrganizationNodeInfo> deptMemberList;
    private long timestamp;

    public List<InternalOrganizationNodeInfo> getDeptMemberList() {
        return deptMemberList;
    }

    public void setDeptMemberList(List<InternalOrganizationNodeInfo> deptMemberList) {
        this.deptMemberList = deptMemberList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
