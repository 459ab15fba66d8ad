package cn.rongcloud.group.search.interfaces;

import cn.rongcloud.rce.lib.model.GroupMemberInfo;

/**
 * Looks up a listed member by id.
 */
public interface GroupMemberInfoProvider {
    GroupMemberInfo getGroupMemberInfo(String memberId);
}
