package cn.rongcloud.group.search.interfaces;

import cn.rongcloud.picker.organization.CheckStatus;

/**
 * Tells a member list whether a member's row shows checked, unchecked or not checkable.
 */
public interface GroupMemberCheckStatusProvider {
    CheckStatus getGroupMemberCheckStatus(String memberId);
}
