/*
 * Holds what an activity hands its member list fragments: the check status provider, the check and
 * click listeners, the select mode flag and the group. These need to be set before onDataReady is
 * called, since a subclass reads them through the getters there. notifyDataSetChanged is how a
 * fragment is asked to redraw after check states change.
 */
package cn.rongcloud.group.search.fragments;

import androidx.fragment.app.Fragment;

import cn.rongcloud.group.search.interfaces.GroupMemberCheckStatusProvider;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemCheckListener;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemClickListener;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;

/**
 * A fragment of the group member screens: it gets the members' check states, the listeners, the
 * choice mode and the group from its activity, and the members once they have loaded.
 */
public abstract class GroupMemberListBaseFragment extends Fragment {
    /**
     * Null until set; no member of this class calls it.
     */
    private GroupMemberCheckStatusProvider groupMemberCheckStatusProvider;
    private OnGroupMemberItemCheckListener onGroupMemberItemCheckListener;
    private OnGroupMemberItemClickListener onGroupMemberItemClickListener;
    /**
     * False by default, which the search fragment maps to single choice.
     */
    private boolean selectMode;
    private GroupInfo groupInfo;

    /** The group's members (the current user left out), the manager first. */
    public abstract void onDataReady(ArrayList<GroupMemberInfo> groupMemberInfos);

    /**
     * Subclasses redraw their lists from the current check states; the search subclass posts the
     * redraw to the UI handler instead of doing it inline.
     */
    public abstract void notifyDataSetChanged();

    public GroupMemberCheckStatusProvider getGroupMemberCheckStatusProvider() {
        return groupMemberCheckStatusProvider;
    }

    public void setGroupMemberCheckStatusProvider(GroupMemberCheckStatusProvider groupMemberCheckStatusProvider) {
        this.groupMemberCheckStatusProvider = groupMemberCheckStatusProvider;
    }

    public OnGroupMemberItemCheckListener getOnGroupMemberItemCheckListener() {
        return onGroupMemberItemCheckListener;
    }

    public void setOnGroupMemberItemCheckListener(OnGroupMemberItemCheckListener onGroupMemberItemCheckListener) {
        this.onGroupMemberItemCheckListener = onGroupMemberItemCheckListener;
    }

    public OnGroupMemberItemClickListener getOnGroupMemberItemClickListener() {
        return onGroupMemberItemClickListener;
    }

    public void setOnGroupMemberItemClickListener(OnGroupMemberItemClickListener onGroupMemberItemClickListener) {
        this.onGroupMemberItemClickListener = onGroupMemberItemClickListener;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
