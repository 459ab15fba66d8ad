/*
 * Backs the member mute picker: loads a group's members filtered for one mute action, counts the
 * user's selections and submits the new mute status for them. init must run first, because the
 * load filter and the submission both read the stored group id and action. Submission sends the
 * status list, then refreshes the group info and the member list from the server in sequence. The
 * loading flag is raised on subscribe and cleared when the chain ends. Only success emits true on
 * setGroupMemberMuteResult.
 */
package cn.rongcloud.group;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.bean.MuteTypeAction;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupMemberMuteInfo2;

import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员禁言相关viewmodel
 */
public class GroupMemberMuteViewModel extends BaseViewModel {

    /**
     * Holds the filtered list; the selected flag on each item is the selection state that the
     * count and the submission read.
     */
    private final MutableLiveData<List<GroupMemberInfo>> _groupMembers = new MutableLiveData<>();
    public final LiveData<List<GroupMemberInfo>> groupMembers = _groupMembers;

    private final MutableLiveData<Boolean> _setGroupMemberMuteResult = new MutableLiveData<>();
    public final LiveData<Boolean> setGroupMemberMuteResult = _setGroupMemberMuteResult;

    private String groupId;
    private MuteTypeAction muteTypeAction;

    public GroupMemberMuteViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Must be called before getGroupMembers, whose filter reads muteTypeAction.
     */
    public void init(String groupId, MuteTypeAction muteTypeAction) {
        this.groupId = groupId;
        this.muteTypeAction = muteTypeAction;
    }

    /**
     * 刷新并获取群成员
     *
     * @param groupId 群id
     */
    public void getGroupMembers(String groupId) {
        // The signed-in user is left out, so they cannot change their own mute status here.
        String currentUserId = CacheTask.getInstance().getUserId();
        Disposable disposable = GroupTask.getInstance()
                .refreshGroupMembersFromServer(groupId)
                .onErrorReturn(throwable -> GroupTask.getInstance().getGroupMembersFromDb(groupId))
                .map(groupMemberInfos -> {
                    List<GroupMemberInfo> groupMemberList = new ArrayList<>();
                    for (GroupMemberInfo item : groupMemberInfos) {
                        // A null cached user id matches no member, so then nobody is skipped.
                        if (item.getMemberId().equals(currentUserId)) {
                            continue;
                        }
                        GroupTask.GroupMemberMuteStatus status = item.getMemberMuteStatus();
                        // SET_BLACK offers everyone not yet blacklisted (normal or whitelisted)
                        // and SET_WHITE everyone not yet whitelisted, while the two *_TO_NORMAL
                        // actions offer only current members of that list; for example, a
                        // whitelisted member appears for SET_BLACK but not for
                        // SET_WHITE_TO_NORMAL.
                        if (muteTypeAction == MuteTypeAction.SET_BLACK &&
                                status != GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
                            groupMemberList.add(item);
                        } else if (muteTypeAction == MuteTypeAction.SET_WHITE &&
                                status != GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST) {
                            groupMemberList.add(item);
                        } else if (muteTypeAction == MuteTypeAction.SET_BLACK_TO_NORMAL &&
                                status == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
                            groupMemberList.add(item);
                        } else if (muteTypeAction == MuteTypeAction.SET_WHITE_TO_NORMAL &&
                                status == GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST) {
                            groupMemberList.add(item);
                        }
                    }
                    return groupMemberList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_groupMembers::setValue, throwable ->
                        XLog.e("GroupMemberMuteViewModel getNormalMembers", throwable));
        addDisposable(disposable);
    }

    /**
     * Returns 0 before the first load completes, when the LiveData has no value yet.
     */
    public int getSelectedGroupMemberCount() {
        List<GroupMemberInfo> value = _groupMembers.getValue();
        if (value == null) {
            return 0;
        }
        int count = 0;
        for (GroupMemberInfo item : value) {
            if (item.selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * 设置群成员禁言状态
     */

    public void setGroupMembersMuteStatus() {
        // Nothing loaded or an empty list means no request and no feedback.
        List<GroupMemberInfo> groupMembers = _groupMembers.getValue();
        if (groupMembers == null || groupMembers.isEmpty()) {
            return;
        }
        List<GroupMemberMuteInfo2> muteList = new ArrayList<>();
        for (GroupMemberInfo item : groupMembers) {
            if (item.selected) {
                GroupMemberMuteInfo2 muteInfo = new GroupMemberMuteInfo2();
                muteInfo.member_id = item.getMemberId();
                // SET_BLACK and SET_WHITE map to their list status; every other action resets the
                // member to NORMAL.
                if (muteTypeAction == MuteTypeAction.SET_BLACK) {
                    muteInfo.mute_status = GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST.getValue();
                } else if (muteTypeAction == MuteTypeAction.SET_WHITE) {
                    muteInfo.mute_status = GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST.getValue();
                } else {
                    muteInfo.mute_status = GroupTask.GroupMemberMuteStatus.NORMAL.getValue();
                }
                muteList.add(muteInfo);
            }
        }
        // With no member selected, no request is sent.
        if (muteList.isEmpty()) {
            return;
        }

        // Each step starts only after the previous one succeeds; a failure anywhere skips the rest
        // and goes to the error handler.
        Disposable disposable = GroupTask.getInstance()
                .setGroupMemberMuteStatus(groupId, muteList)
                .flatMap(result -> GroupTask.getInstance().refreshGroupInfoFromServer(groupId))
                .flatMap(groupInfo -> GroupTask.getInstance().refreshGroupMembersFromServer(groupId))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable1 -> mLoadingStatus.setValue(true))
                .doFinally(() -> mLoadingStatus.setValue(false))
                .subscribe(obj -> _setGroupMemberMuteResult.setValue(true),
                        throwable -> {
                            ToastUtils.showShort(throwable.getMessage());
                            XLog.e("GroupMemberMuteViewModel setGroupMembersMuteStatus",throwable);
                        });
        addDisposable(disposable);
    }
}
