/*
 * Shows a group's members in a RecyclerView whose adapter is built with the fragment and filled
 * later. The base fragment hands over the member list through onDataReady. That method gives the
 * adapter the list, the check-status provider, the check and click listeners and the group info.
 * It then sets multi or single choice from the select mode and asks for a redraw. Redraws are
 * posted to the UI handler, so the data may arrive on any thread.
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
import cn.rongcloud.group.search.adapters.GroupMemberListAdapter;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用戶群成员列表fragment
 */
public class GroupMemberListFragment extends GroupMemberListBaseFragment {


    //用戶群成员集合
    private List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();
    //框架adapter
    private GroupMemberListAdapter mAdapter;

    /**
     * The adapter exists before any view does, so onCreateView can attach it and onDataReady can
     * fill it in either order.
     */
    public GroupMemberListFragment() {
        this.mAdapter = new GroupMemberListAdapter();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDataReady(ArrayList<GroupMemberInfo> groupMemberInfos) {
        initAdapter(groupMemberInfos);
    }

    /**
     * 初始化adapter
     *
     * @param groupMemberInfos 成员集合
     */
    private void initAdapter(ArrayList<GroupMemberInfo> groupMemberInfos) {
        // Keeps the caller's list reference rather than a copy, and the same reference goes to the
        // adapter below.
        this.groupMemberInfos = groupMemberInfos;
        this.mAdapter.setGroupMemberCheckStatusProvider(getGroupMemberCheckStatusProvider());
        this.mAdapter.setOnGroupMemberItemCheckListener(getOnGroupMemberItemCheckListener());
        this.mAdapter.setOnGroupMemberItemClickListener(getOnGroupMemberItemClickListener());
        this.mAdapter.setGroupMemberInfos(groupMemberInfos);
        this.mAdapter.setGroupInfo(getGroupInfo());
        // Select mode lets several members be checked at once; otherwise the adapter works in
        // single choice.
        if (isSelectMode()) {
            this.mAdapter.setChoiceChoiceMode(GroupMemberListAdapter.ChoiceMode.MULTI_CHOICE);
        } else {
            this.mAdapter.setChoiceChoiceMode(GroupMemberListAdapter.ChoiceMode.SINGLE_CHOICE);
        }
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //创建视图
        View view = inflater.inflate(R.layout.rce_contact_activity_group_member, null, false);
        //recycleview
        RecyclerView recyclerView = view.findViewById(R.id.list_group_member);
        // Vertical list; the adapter may already hold data if onDataReady ran before the view was
        // created.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Posting to the UI handler lets callers on other threads trigger a refresh; the redraw
        // runs on a later main-loop turn, not before this method returns.
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

}
