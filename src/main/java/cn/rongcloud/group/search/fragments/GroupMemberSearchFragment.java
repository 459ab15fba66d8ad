/*
 * Keeps the ids of the members last delivered through onDataReady. On each search it asks the user
 * task for the group's staff matching the keyword and keeps only the hits in that id set. The
 * results list, the adapter and the id set live as long as the fragment. onDataReady wires the
 * adapter with the base fragment's providers and mode, while search and resetSearch refill results
 * and then schedule a redraw.
 */
package cn.rongcloud.group.search.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.adapters.GroupMemberListSearchResultAdapter;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.SearchSupportFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Searches the group's staff by keyword and lists the hits that are among the listed members, in
 * the same choice mode and with the same listeners as the member list.
 */
public class GroupMemberSearchFragment extends GroupMemberListBaseFragment implements SearchSupportFragment {
    private final List<SearchStaffInfo> results = new ArrayList<>();
    private final Set<String> memberIds = new HashSet<>();
    private final GroupMemberListSearchResultAdapter mAdapter = new GroupMemberListSearchResultAdapter();
    /**
     * Must be set before search is called; it is passed to the staff search unchanged.
     */
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void onDataReady(ArrayList<GroupMemberInfo> groupMemberInfos) {
        // Rebuilt from scratch on each delivery; the list must be non-null, as it is iterated
        // directly.
        memberIds.clear();
        for (GroupMemberInfo info : groupMemberInfos) {
            memberIds.add(info.getMemberId());
        }
        // The adapter takes the providers and group as they are now; changes made later through
        // the base setters reach it only at the next onDataReady.
        mAdapter.setGroupMemberCheckStatusProvider(getGroupMemberCheckStatusProvider());
        mAdapter.setOnGroupMemberItemCheckListener(getOnGroupMemberItemCheckListener());
        mAdapter.setOnGroupMemberItemClickListener(getOnGroupMemberItemClickListener());
        mAdapter.setGroupInfo(getGroupInfo());
        mAdapter.setChoiceChoiceMode(isSelectMode() ? GroupMemberListSearchResultAdapter.ChoiceMode.MULTI_CHOICE
                : GroupMemberListSearchResultAdapter.ChoiceMode.SINGLE_CHOICE);
        mAdapter.setGroupMemberInfo(results);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contact_activity_group_member, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_group_member);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void search(String keyword) {
        UserTask.getInstance().searchStaffFromGroup(keyword, groupId, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> list) {
                results.clear();
                // A null result counts as empty. Hits are filtered by the member set: if staff a
                // and b match but only a is listed, results holds just a.
                for (SearchStaffInfo info : list == null ? new ArrayList<SearchStaffInfo>() : list) {
                    if (memberIds.contains(info.getId())) {
                        results.add(info);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void resetSearch() {
        results.clear();
        notifyDataSetChanged();
    }

    @Override
    public String searchHint() {
        return getString(R.string.rce_search);
    }

    @Override
    public void notifyDataSetChanged() {
        // Posted to the UI handler, so callers on any thread get the redraw in a later message
        // rather than inline.
        TaskManager.getInstance().getUiHandler().post(mAdapter::notifyDataSetChanged);
    }
}
