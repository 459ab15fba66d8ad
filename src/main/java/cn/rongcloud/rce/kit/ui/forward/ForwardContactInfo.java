package cn.rongcloud.rce.kit.ui.forward;

import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.rce.lib.model.GroupInfo;

/**
 * A picked forward target of the recent-chat list: the contact or group, and for a group its
 * kind.
 */
public class ForwardContactInfo extends SelectedContactInfo {
    private GroupInfo.GroupType groupType;

    public GroupInfo.GroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(GroupInfo.GroupType groupType) {
        this.groupType = groupType;
    }
}
