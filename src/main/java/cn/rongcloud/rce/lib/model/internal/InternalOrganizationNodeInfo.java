/*
 * Gson record of one link in the organization tree: a member id and type under a parent id and
 * type. It also carries the member's path, order, create and update times, relation type and
 * state. Types and state are kept as raw ints from the JSON and turned into enums only by the
 * getters. So the setters take ints, while the getters return OrganizationType or MemberState.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One member of an organization node as synced: who it is (id, type), where (parent, path, order) and whether it was deleted.
 */
public class InternalOrganizationNodeInfo {
    @SerializedName("member_id")
    private String memberUid;
    @SerializedName("member_type")
    private int memberType;
    @SerializedName("parent_id")
    private String parentUid;
    @SerializedName("parent_type")
    private int parentType;
    /**
     * Path steps as the server sends them. The list is null when the JSON leaves it out.
     */
    private List<OrganizationPathInfo> path;
    @SerializedName("dorder")
    private long order;
    @SerializedName("create_dt")
    private long createDt;
    @SerializedName("update_dt")
    private long updateDt;
    @SerializedName("relation_type")
    private int relationType;
    /**
     * Only the value 1 means deleted. getMemberState reads every other value, such as 0 or 2, as
     * NORMAL.
     */
    @SerializedName("state")
    private int memberState;

    public String getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(String memberUid) {
        this.memberUid = memberUid;
    }

    /**
     * Takes the raw int without checking it. getMemberType later maps it through
     * OrganizationType.valueOf.
     */
    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getParentUid() {
        return parentUid;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public List<OrganizationPathInfo> getPath() {
        return path;
    }

    public void setPath(List<OrganizationPathInfo> path) {
        this.path = path;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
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

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setMemberState(int memberState) {
        this.memberState = memberState;
    }

    /**
     * Converts on every call instead of caching, so a later setMemberType shows at once.
     */
    public OrganizationType getMemberType() {
        return OrganizationType.valueOf(memberType);
    }

    public OrganizationType getParentType() {
        return OrganizationType.valueOf(parentType);
    }

    public MemberState getMemberState() {
        return memberState == 1 ? MemberState.DELETED : MemberState.NORMAL;
    }

    /** Whether the node is there (0) or was removed (1). */
    public enum MemberState {
        NORMAL, DELETED
    }

}
