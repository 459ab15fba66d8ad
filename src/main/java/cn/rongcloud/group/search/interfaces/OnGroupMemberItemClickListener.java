package cn.rongcloud.group.search.interfaces;

/**
 * A member's row was tapped in single-choice mode.
 */
public interface OnGroupMemberItemClickListener {
    void onGroupMemberItemClick(String memberId);
}
