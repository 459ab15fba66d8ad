/*
 * Shows the members of one group in a list fragment and a search fragment, with the group id and
 * select mode taken from the launching Intent. Each onResume refreshes the group info, attaches
 * the members stored in the database, and hands one shared member list to both fragments through
 * onDataReady. The activity keeps that list plus a map keyed by member id, and the fragments read
 * member data back through the provider methods here. EventBus is registered only after the first
 * data arrives; its events then reorder the members, patch member details in place or close the
 * screen.
 */
package cn.rongcloud.group.search.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.rongcloud.common.Const;
import cn.rongcloud.group.search.fragments.GroupMemberListFragment;
import cn.rongcloud.group.search.fragments.GroupMemberSearchFragment;
import cn.rongcloud.group.search.interfaces.GroupMemberCheckStatusProvider;
import cn.rongcloud.group.search.interfaces.GroupMemberInfoProvider;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemCheckListener;
import cn.rongcloud.group.search.interfaces.OnGroupMemberItemClickListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.searchx.BaseSearchableActivity;
import cn.rongcloud.searchx.SearchSupportFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMemberListActivity extends BaseSearchableActivity
    implements GroupMemberCheckStatusProvider,
        OnGroupMemberItemCheckListener,
        OnGroupMemberItemClickListener,
        GroupMemberInfoProvider {

    private GroupMemberSearchFragment searchFragment;
    private GroupMemberListFragment contentFragment;
    private GroupInfo mGroupInfo;

    private String targetId;
    private HashMap<String, GroupMemberInfo> allMap = new HashMap<>();
    private ArrayList<GroupMemberInfo> allMembers = new ArrayList<>();


    private boolean isSelected;

    private Disposable refreshDisposable;


    /**
     * The fragments are built before super.onCreate so that the two resolve methods never hand the
     * base class a null fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initFragments(getIntent());
        super.onCreate(savedInstanceState);
    }


    /**
     * Called on the main thread for every successful refresh. Both fragments receive the same list
     * instance that later updates change in place.
     */
    protected void onDataReady(GroupInfo groupInfo, List<GroupMemberInfo> members) {
        setGroupInfo(groupInfo);
        updateAllMembersData(members);
        contentFragment.onDataReady(this.allMembers);
        searchFragment.onDataReady(this.allMembers);

       // onResume runs this again on every refresh, and the guard keeps the activity from being
       // registered twice. Registering only here also means mGroupInfo is already set when the
       // event handlers run.
       if(!EventBus.getDefault().isRegistered(this)){
           EventBus.getDefault().register(this);
       }
    }

    /**
     * A null list keeps the previous data. Otherwise the list and map are rebuilt, leaving out the
     * current user. For example, members [A, M, me] with M as manager give the list [M, A] and map
     * keys A and M. A repeated member id appears twice in the list but only once in the map, which
     * keeps the later entry.
     */
    private void updateAllMembersData(List<GroupMemberInfo> members){
        if(members!=null) {
            allMembers.clear();
            allMap.clear();
            for (GroupMemberInfo member : members) {
                if (IMTask.IMKitApi.getCurrentUserId().equals(member.getMemberId())) {
                    continue;
                }
                // the group manager is always listed first
                if(mGroupInfo.getManagerId().equals(member.getMemberId())){
                    allMembers.add(0, member);
                }else{
                    allMembers.add(member);
                }
                allMap.put(member.getMemberId(), member);
            }
        }
    }


    @Override
    protected Fragment onResolveContentFragment() {
        return contentFragment;
    }

    @Override
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        // This cast is unchecked; it holds because searchFragment is the search-capable fragment
        // type.
        return (T) searchFragment;
    }

    private void initFragments(Intent data) {
        targetId = data.getStringExtra(Const.TARGET_ID);
        isSelected = data.getBooleanExtra(Const.IS_SELECT,false);
        contentFragment = new GroupMemberListFragment();
        searchFragment = new GroupMemberSearchFragment();

        contentFragment.setGroupMemberCheckStatusProvider(this);
        contentFragment.setOnGroupMemberItemCheckListener(this);
        contentFragment.setOnGroupMemberItemClickListener(this);
        contentFragment.setSelectMode(isSelected);

        searchFragment.setGroupMemberCheckStatusProvider(this);
        searchFragment.setOnGroupMemberItemCheckListener(this);
        searchFragment.setOnGroupMemberItemClickListener(this);
        searchFragment.setSelectMode(isSelected);
        searchFragment.setGroupId(targetId);
    }



    /**
     * Posting to the UI handler lets callers on any thread request a refresh, and it updates both
     * fragments together.
     */
    public void notifyDateSetChanged(){
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
               contentFragment.notifyDataSetChanged();
               searchFragment.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(targetId)){
            // Any refresh still in flight is cancelled first, so an older result cannot arrive
            // after a newer one.
            if (refreshDisposable != null) {
                refreshDisposable.dispose();
            }
            refreshDisposable = GroupTask.getInstance().
                refreshGroupInfo(targetId)
                .map(
                    groupInfo -> {
                        // The refreshed group info is combined with the member list from the
                        // database before it reaches the main thread.
                        groupInfo.setMembers(GroupTask.getInstance().getGroupMembersFromDb(targetId));
                        return groupInfo;
                    }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    groupInfo -> {
                        List<GroupMemberInfo> members = groupInfo.getMembers();
                        onDataReady(groupInfo,members);
                    },
                    throwable -> {
                        // A failed refresh is only logged, so the screen keeps whatever data it
                        // last showed.
                        throwable.printStackTrace();
                    }
                );
        }
    }

    @Override
    public GroupMemberInfo getGroupMemberInfo(String memberId) {
        return allMap.get(memberId);
    }

    @Override
    public CheckStatus getGroupMemberCheckStatus(String memberId) {
        return null;
    }

    @Override
    public void onGroupMemberItemCheck(String memberId, boolean checked) {

    }

    @Override
    public void onGroupMemberItemClick(String memberId) {

    }


    public GroupMemberInfo getMemberInfoById(String memberId){
        return allMap.get(memberId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.BackToConversationListEvent event) {
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupInfoUpdateEvent event) {
        // only reload the members when the group manager has changed
        if(!this.mGroupInfo.getManagerId().equals(event.getGroupInfo().getManagerId())){
            if(!TextUtils.isEmpty(targetId)) {
                List<GroupMemberInfo> members = GroupTask.getInstance().getGroupMembersFromDb(targetId);
                setGroupInfo(event.getGroupInfo());
                updateAllMembersData(members);
                notifyDateSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
        StaffInfo staffInfo = event.getStaffInfo();
        // The list and the map hold the same objects, so editing the entry here updates both
        // fragments. Unknown ids, including the current user's, are ignored.
        GroupMemberInfo groupMemberInfo = allMap.get(staffInfo.getId());
        if (groupMemberInfo == null) {
            return;
        }
        groupMemberInfo.setName(staffInfo.getName());
        groupMemberInfo.setPortraitUrl(staffInfo.getPortraitUrl());
        notifyDateSetChanged();
    }


    /**
     * Stores the group info and passes it to both fragments, so all three stay in step.
     */
    private void setGroupInfo(GroupInfo groupInfo) {
        this.mGroupInfo = groupInfo;
        contentFragment.setGroupInfo(groupInfo);
        searchFragment.setGroupInfo(groupInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending refresh from calling onDataReady after the activity is
        // destroyed.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }


    public String getTargetId() {
        return targetId;
    }

    public boolean isSelected(){
        return isSelected;
    }

}
