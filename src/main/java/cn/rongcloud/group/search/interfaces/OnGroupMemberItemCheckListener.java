package cn.rongcloud.group.search.interfaces;

/**
 * A member's row was tapped in multi-choice mode; checked is the state before the tap.
 */
public interface OnGroupMemberItemCheckListener {
    void onGroupMemberItemCheck(String memberId, boolean checked);
}
