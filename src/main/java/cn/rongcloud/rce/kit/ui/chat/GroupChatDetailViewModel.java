/*
 * Backs the group chat detail screen by loading a group's info and member list, the member ids
 * used for inviting, and the result of an invite, publishing each through its own LiveData pair: a
 * private MutableLiveData for writes and a public read-only view. Each public method builds an
 * RxJava chain on GroupTask, moves results to the main thread and registers the Disposable with
 * addDisposable. Server calls fall back to cached or database data where a fallback is given.
 * Failures are logged and shown as a toast, so observers only ever see successful values.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupInviteInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.CustomToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GroupChatDetailViewModel extends BaseViewModel {

    private final MutableLiveData<GroupInfo> _groupInfo = new MutableLiveData<>();
    public final LiveData<GroupInfo> groupInfo = _groupInfo;

    private final MutableLiveData<List<GroupMemberInfo>> _groupMemberList = new MutableLiveData<>();
    public final LiveData<List<GroupMemberInfo>> groupMemberList = _groupMemberList;

    /**
     * Group size cap for inviting: once the group already has this many members, the invite list
     * is withheld and a toast quoting this number is shown.
     */
    public static final int LIMIT = 500;

    private final MutableLiveData<ArrayList<String>> _groupMemberIds = new MutableLiveData<>();
    public final LiveData<ArrayList<String>> groupMemberIds = _groupMemberIds;

    private final MutableLiveData<InternalGroupInviteInfo> _groupInviteInfo = new MutableLiveData<>();
    public final LiveData<InternalGroupInviteInfo> groupInviteInfo = _groupInviteInfo;

    public GroupChatDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Tries the server first; if that Observable errors, onErrorResumeNext switches to the cached
     * info. The cache Observable is built here when the chain is assembled, because it is a method
     * argument. The toast appears only if the cache source fails too.
     */
    public void getGroupInfo(String groupId) {
        Disposable d = GroupTask.getInstance().refreshGroupInfoFromServer(groupId)
                .onErrorResumeNext(GroupTask.getInstance().getGroupInfoFromCache(groupId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    _groupInfo.setValue(s);
                }, e -> {
                    XLog.e("GroupChatDetailActivity initGroupInfo", e);
                    ToastUtils.showShort(R.string.base_api_error);
                });
        addDisposable(d);
    }

    /**
     * Shared by getGroupMemberList. On a server error, onErrorReturn runs a synchronous database
     * read and emits that list in place of the error.
     */
    private Observable<List<GroupMemberInfo>> _getGroupMemberList(String groupId) {
        return GroupTask.getInstance().refreshGroupMembersFromServer(groupId)
                .onErrorReturn(e -> GroupTask.getInstance().getGroupMembersFromDb(groupId));
    }

    public void getGroupMemberList(String groupId) {
        Disposable d = _getGroupMemberList(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_groupMemberList::setValue, e -> {
                    XLog.e("GroupChatDetailViewModel getGroupMemberList", e);
                    ToastUtils.showShort(R.string.base_api_error);
                });
        addDisposable(d);
    }

    /**
     * 先读数据库，显示成员列表，然后去读服务器最新的成员列表
     * @param groupId
     */
    public void getGroupMemberListFromDbToServer(String groupId){
        // This read runs synchronously on the calling thread, before any server call.
        List<GroupMemberInfo> groupMemberListFromDb = GroupTask.getInstance().getGroupMembersFromDb(groupId);
        // An empty or null database result is not posted, so observers keep whatever they held
        // until the server answers.
        if (groupMemberListFromDb !=null && groupMemberListFromDb.size()>0){
            _groupMemberList.setValue(groupMemberListFromDb);
        }
        Disposable d = GroupTask.getInstance().refreshGroupMembersFromServer(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((person) -> _groupMemberList.setValue(person), e -> {
                    XLog.e("GroupChatDetailViewModel getGroupMemberList", e);
                    ToastUtils.showShort(R.string.base_api_error);
                });
        addDisposable(d);
    }


    /**
     * The member list is always fetched fresh from the server and reduced to ids before the size
     * check.
     */
    public void getGroupMembersForInviteMember(String groupId) {
        Disposable d = GroupTask.getInstance().refreshGroupMembersFromServer(groupId)
                .map(members -> {
                    ArrayList<String> list = new ArrayList<>();
                    for (GroupMemberInfo groupMemberInfo : members) {
                        list.add(groupMemberInfo.getMemberId());
                    }
                    return list;
                })
                .doOnSubscribe(disposable -> {
                    mLoadingStatus.postValue(true);
                })
                .doFinally(() -> {
                    mLoadingStatus.postValue(false);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Example: 500 members gives 500 <= 500, so a toast is shown and nothing is
                    // posted. 499 members gives false, and the ids are posted.
                    if (LIMIT <= s.size()) {
                        ToastUtils.showShort(getApplication().getString(R.string.rce_group_member_maximum, LIMIT));
                        return;
                    }
                    _groupMemberIds.setValue(s);
                }, e -> {
                    XLog.e("GroupChatDetailViewModel getGroupMembersForInviteMember", e);
                    ToastUtils.showShort(R.string.base_api_error);
                });
        addDisposable(d);
    }

    /**
     * Loading status is raised and cleared the same way as for the invite lookup. On failure the
     * toast shows the exception's own message rather than the generic API error text.
     */
    public void inviteGroupMembers(String groupId, List<String> memberIds) {
        Disposable d = GroupTask.getInstance().inviteGroupMembers(groupId, memberIds)
                .doOnSubscribe(disposable -> {
                    mLoadingStatus.postValue(true);
                })
                .doFinally(() -> {
                    mLoadingStatus.postValue(false);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((person) -> {
                    _groupInviteInfo.setValue(person);
                }, e -> {
                    XLog.e("GroupChatDetailViewModel inviteGroupMembers", e);
                    CustomToastUtils.showApiError(e.getMessage());
                });
        addDisposable(d);
    }
}
