package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.cache.DataCacheCenter;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.model.FavGroupInfo;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupJoinApprovalInfo;
import cn.rongcloud.rce.lib.model.GroupJoinStatusInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupMemberMuteInfo2;
import cn.rongcloud.rce.lib.model.GroupNoticeInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupInviteInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupMemberListInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.net.RceHttpFunction;
import cn.rongcloud.rce.lib.net.service.GroupService;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * Groups: their info and members, fetched from the enterprise-IM server ("groups/...") and kept in
 * t_group and t_group_member (plus the in-memory cache); creating, renaming, inviting, kicking,
 * quitting, dismissing, notices, mute settings, join approval and the user's favorite groups
 * (t_fav_group) go to the server and then to the tables. A group's mute changes arrive as
 * GroupNotifyMessage and are posted as GroupMuteEvent; a dismissal tells the action observers.
 */
public class GroupTask extends ITask {

    private static final String GROUPS = "/groups";
    private static final String GROUP = "/groups/%s";
    private static final String GROUP_NAME = "/groups/%s/name";
    private static final String GROUP_PORTRAIT = "/groups/%s/portrait";
    private static final String GROUP_MEMBERS = "/groups/%s/members";
    private static final String GROUP_KICK = "/groups/%s/kick";
    private static final String GROUP_QUIT = "/groups/%s/quit";
    private static final String GROUP_JOIN = "/groups/%s/join";
    private static final String GROUP_JOIN_STATUS = "/groups/%s/join_status";
    private static final String GROUP_JOIN_VERIFY = "/groups/%s/join_verify";
    private static final String GROUP_JOIN_REQUESTS = "/groups/join_requests";
    private static final String GROUP_JOIN_REQUEST = "/groups/%s/join_requests/%s";
    private static final String GROUP_MANAGER = "/groups/%s/manager";
    private static final String GROUP_MANAGER_ONLY = "/groups/%s/manager_only";
    private static final String GROUP_MUTE = "/groups/%s/gag";
    private static final String GROUP_NOTICE = "/groups/%s/notice";
    private static final String GROUP_ALIAS = "/groups/%s/alias";
    private static final String GROUP_FAV = "/fav/groups";
    private static final String GROUP_FAV_ONE = "/fav/groups/%s";

    /** Permission level that lets only the manager invite (GroupInfo.getPermissionLevelForInviteMember). */
    private static final int MANAGER_ONLY = 7;

    /** Told when a group the user is in was dismissed, on the UI thread. */
    public interface GroupActionObserver extends ITaskObserver {
        void onDismissed(GroupNotifyMessage message);
    }

    /** A group's mute settings changed (EventBus). */
    public static class GroupMuteEvent {
        private final String groupId;
        private final GroupNotifyMessage groupNotifyMessage;

        public GroupMuteEvent(String groupId, GroupNotifyMessage groupNotifyMessage) {
            this.groupId = groupId;
            this.groupNotifyMessage = groupNotifyMessage;
        }

        public String getGroupId() {
            return groupId;
        }

        public GroupNotifyMessage getGroupNotifyMessage() {
            return groupNotifyMessage;
        }
    }

    private static class SingleTonHolder {
        private static final GroupTask sIns = new GroupTask();
    }

    public static GroupTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private final List<GroupActionObserver> groupActionObservers = new ArrayList<>();
    private final Map<String, GroupInfo.GroupType> groupTypeMap = new HashMap<>();
    private GroupService groupService;

    private GroupTask() {
    }

    @Override
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        groupService = TaskManager.getInstance().httpClientHelper2.create(GroupService.class);
        RongIMClient.registerMessageType(GroupNotifyMessage.class);
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean offline, boolean forceRouter) {
                if (!(message.getContent() instanceof GroupNotifyMessage)) {
                    return false;
                }
                GroupNotifyMessage notify = (GroupNotifyMessage) message.getContent();
                String groupId = TextUtils.isEmpty(notify.getGroupId()) ? message.getTargetId() : notify.getGroupId();
                if (notify.getActionType() == GroupNotifyMessage.GroupActionType.ACTION_DISMISS) {
                    deleteGroupFromDb(groupId);
                    taskDispatcher.getUiHandler().post(() -> {
                        for (GroupActionObserver observer : new ArrayList<>(groupActionObservers)) {
                            observer.onDismissed(notify);
                        }
                    });
                } else {
                    refreshGroupInfoFromServer(groupId).flatMap(info -> refreshGroupMembersFromServer(groupId))
                            .subscribe(members -> EventBus.getDefault().post(new GroupMuteEvent(groupId, notify)),
                                    e -> RceLogHolder.e("GroupNotify refresh", e));
                }
                return true;
            }
        });
    }

    public void addGroupActionObserver(GroupActionObserver observer) {
        groupActionObservers.add(observer);
    }

    public void removeGroupActionObserver(GroupActionObserver observer) {
        groupActionObservers.remove(observer);
    }

    /* ---------------- group info ---------------- */

    public Observable<GroupInfo> refreshGroupInfoFromServer(String groupId) {
        return groupService.getGroupInfo(groupId)
                .subscribeOn(Schedulers.io())
                .map(new RceHttpFunction<>())
                .map(info -> {
                    saveGroupInfo(info);
                    return info;
                });
    }

    /** The same as refreshGroupInfoFromServer; a dismissed group's row is dropped. */
    /** The group's info from the server (kept), as the view models read it. */
    public Observable<GroupInfo> getGroupInfoFromServer(String groupId) {
        return refreshGroupInfoFromServer(groupId);
    }

    public Observable<GroupInfo> refreshGroupInfoFromServer1(String groupId) {
        return refreshGroupInfoFromServer(groupId).map(info -> {
            if (info.getGroupStatus() == GroupStatus.DISMISS) {
                deleteGroupFromDb(groupId);
            }
            return info;
        });
    }

    /** From the cache or database; from the server when neither has it. Its callers show it: handed on on the main thread. */
    public Observable<GroupInfo> refreshGroupInfo(String groupId) {
        return getGroupInfoFromCache(groupId).onErrorResumeNext(refreshGroupInfoFromServer(groupId))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The cached (or kept) info; an error when the group is not known here. */
    public Observable<GroupInfo> getGroupInfoFromCache(String groupId) {
        return Observable.fromCallable(() -> {
            GroupInfo info = getGroupInfoFromDB(groupId, true);
            if (info == null) {
                throw new IllegalStateException("group " + groupId + " not cached");
            }
            return info;
        }).subscribeOn(Schedulers.io());
    }

    public GroupInfo getGroupInfoFromCache2(String groupId) {
        return DataCacheCenter.getInstance().getGroupInfo(groupId);
    }

    public void getGroupInfo(String groupId, final Callback<GroupInfo> callback) {
        taskDispatcher.getWorkHandler().post(() -> {
            GroupInfo info = getGroupInfoFromDB(groupId, true);
            if (info != null) {
                callback.onSuccess(info);
            } else {
                getGroupInfoFromServer(groupId, null, callback);
            }
        });
    }

    public void getGroupInfoFromServer(String groupId, String tag, final Callback<GroupInfo> callback) {
        getGroupInfoFromServer(groupId, tag, true, callback);
    }

    /** From the server (with its members when asked), kept, then handed on. */
    public void getGroupInfoFromServer(String groupId, String tag, boolean withMembers, final Callback<GroupInfo> callback) {
        Observable<GroupInfo> info = refreshGroupInfoFromServer(groupId);
        if (withMembers) {
            info = info.flatMap(group -> refreshGroupMembersFromServer(groupId).map(members -> {
                group.setMembers(members);
                return group;
            }));
        }
        info.subscribe(group -> {
            if (callback != null) {
                callback.onSuccess(group);
            }
        }, e -> {
            if (callback != null) {
                callback.onFail(errorOf(e));
            }
        });
    }

    /** The kept info, with its members when asked; null when the group is not kept. */
    public GroupInfo getGroupInfoFromDB(String groupId, boolean withMembers) {
        GroupInfo info = DataCacheCenter.getInstance().getGroupInfo(groupId);
        if (info == null) {
            List<GroupInfo> list = queryGroups("SELECT * FROM t_group WHERE uid = ?", new String[]{groupId});
            info = list.isEmpty() ? null : list.get(0);
            if (info != null) {
                DataCacheCenter.getInstance().setGroupInfo(info);
            }
        }
        if (info != null && withMembers) {
            info.setMembers(getGroupMembersFromDb(groupId));
        }
        return info;
    }

    public GroupInfo getGroupInfoWithMembersFromDb(String groupId) {
        return getGroupInfoFromDB(groupId, true);
    }

    public void getGroupInfosFromDb(List<String> groupIds, final Callback<List<GroupInfo>> callback) {
        taskDispatcher.getWorkHandler().post(() -> {
            List<GroupInfo> groups = new ArrayList<>();
            for (String id : groupIds) {
                GroupInfo info = getGroupInfoFromDB(id, false);
                if (info != null) {
                    groups.add(info);
                }
            }
            callback.onSuccess(groups);
        });
    }

    public String getGroupManagerId(String groupId) {
        GroupInfo info = getGroupInfoFromDB(groupId, false);
        return info == null ? null : info.getManagerId();
    }

    public GroupJoinVerify getGroupJoinVerify(String groupId) {
        GroupInfo info = getGroupInfoFromDB(groupId, false);
        return info == null ? GroupJoinVerify.VERIFY_OFF : info.getJoinVerify();
    }

    public GroupMuteStatus getGroupMuteStatus(String groupId) {
        GroupInfo info = getGroupInfoFromDB(groupId, false);
        return info == null ? GroupMuteStatus.MUTE_OFF : info.getGroupMuteStatus();
    }

    /** The kind of a group (from the kept groups, after initGroupTypeMap). */
    public GroupInfo.GroupType getGroupType(String groupId) {
        GroupInfo.GroupType type = groupTypeMap.get(groupId);
        if (type == null) {
            GroupInfo info = getGroupInfoFromDB(groupId, false);
            type = info == null ? GroupInfo.GroupType.CUSTOM : info.getType();
            groupTypeMap.put(groupId, type);
        }
        return type;
    }

    public void initGroupTypeMap() {
        taskDispatcher.getWorkHandler().post(() -> {
            for (GroupInfo info : queryGroups("SELECT * FROM t_group", null)) {
                groupTypeMap.put(info.getId(), info.getType());
            }
        });
    }

    /** Whether only the manager may invite members. */
    public boolean checkIfManagerOnlyEnabled(GroupInfo groupInfo) {
        return groupInfo != null && groupInfo.getPermissionLevelForInviteMember() == MANAGER_ONLY;
    }

    /**
     * Whether the user may send in the group: not when it was dismissed, nor when the user is muted
     * (or everyone is, and the user is neither the manager nor allowed to speak).
     */
    public boolean checkWhetherMessageCanBeSend(String userId, String groupId) {
        GroupInfo info = getGroupInfoFromDB(groupId, false);
        if (info == null) {
            return true;
        }
        if (info.getGroupStatus() == GroupStatus.DISMISS) {
            return false;
        }
        GroupMemberInfo member = getGroupMemberFromDb(groupId, userId);
        GroupMemberMuteStatus memberStatus = member == null ? GroupMemberMuteStatus.NORMAL : member.getMemberMuteStatus();
        if (memberStatus == GroupMemberMuteStatus.MUTE_BLACKLIST) {
            return false;
        }
        return info.getGroupMuteStatus() != GroupMuteStatus.MUTE_ON || userId.equals(info.getManagerId())
                || memberStatus == GroupMemberMuteStatus.MUTE_WHITELIST;
    }

    /** Fetches every kept group again (after the login sync). */
    public void syncLocalGroupInfo() {
        taskDispatcher.getWorkHandler().post(() -> {
            for (GroupInfo info : queryGroups("SELECT * FROM t_group", null)) {
                getGroupInfoFromServer(info.getId(), null, null);
            }
        });
    }

    /* ---------------- members ---------------- */

    public Observable<List<GroupMemberInfo>> refreshGroupMembersFromServer(String groupId) {
        return groupService.getGroupMembers(groupId)
                .subscribeOn(Schedulers.io())
                .map(new RceHttpFunction<>())
                .map(list -> {
                    List<GroupMemberInfo> members = list.getData() == null ? new ArrayList<>() : list.getData();
                    saveGroupMembers(groupId, members);
                    return members;
                });
    }

    public Observable<List<GroupMemberInfo>> getGroupMembersFromServer(String groupId) {
        return refreshGroupMembersFromServer(groupId);
    }

    public void getGroupMemberList(String groupId, final SimpleResultCallback<List<GroupMemberInfo>> callback) {
        refreshGroupMembersFromServer(groupId).subscribe(callback::onSuccess, e -> {
            List<GroupMemberInfo> kept = getGroupMembersFromDb(groupId);
            if (kept.isEmpty()) {
                callback.onFail(errorOf(e));
            } else {
                callback.onSuccess(kept);
            }
        });
    }

    public Observable<GroupMemberInfo> refreshGroupMemberFromServer(String groupId, String memberId) {
        return groupService.getGroupMember(groupId, memberId)
                .subscribeOn(Schedulers.io())
                .map(new RceHttpFunction<>())
                .map(member -> {
                    saveGroupMembers(groupId, Collections.singletonList(member), false);
                    return member;
                });
    }

    /** The kept member; an error when the member is not known here. */
    public Observable<GroupMemberInfo> getGroupMemberFromCache(String groupId, String memberId) {
        return Observable.fromCallable(() -> {
            GroupMemberInfo member = getGroupMemberFromDb(groupId, memberId);
            if (member == null) {
                throw new IllegalStateException("member " + memberId + " of " + groupId + " not cached");
            }
            return member;
        }).subscribeOn(Schedulers.io());
    }

    /** Kept, or else from the server. */
    public Observable<GroupMemberInfo> getGroupMember(String groupId, String memberId) {
        return getGroupMemberFromCache(groupId, memberId).onErrorResumeNext(refreshGroupMemberFromServer(groupId, memberId));
    }

    public GroupMemberInfo getGroupMemberFromDb(String groupId, String memberId) {
        GroupMemberInfo cached = DataCacheCenter.getInstance().getGroupMemberInfo(groupId, memberId);
        if (cached != null) {
            return cached;
        }
        List<GroupMemberInfo> members = queryMembers(groupId, memberId);
        return members.isEmpty() ? null : members.get(0);
    }

    public List<GroupMemberInfo> getGroupMembersFromDb(String groupId) {
        return queryMembers(groupId, null);
    }

    public void getGroupMembersFromDb(String groupId, final SimpleResultCallback<List<GroupMemberInfo>> callback) {
        taskDispatcher.getWorkHandler().post(() -> callback.onSuccess(getGroupMembersFromDb(groupId)));
    }

    /** The member's name in the group: their group nickname, else their name, else the given default. */
    public String getStaffDisplayNameInGroupFromCache(String groupId, String memberId, String defaultName) {
        GroupMemberInfo member = getGroupMemberFromDb(groupId, memberId);
        if (member != null && !TextUtils.isEmpty(member.getNickName())) {
            return member.getNickName();
        }
        if (member != null && !TextUtils.isEmpty(member.getName())) {
            return member.getName();
        }
        return defaultName;
    }

    /**
     * The member's name in the group as kept now (the id when unknown); the callback then gets the
     * member's fetched name and portrait.
     */
    public String getStaffDisplayNameInGroupFromDb(String groupId, String memberId, final SimpleResultCallback<UserBasicInfo> callback) {
        String name = getStaffDisplayNameInGroupFromCache(groupId, memberId, null);
        getGroupMember(groupId, memberId).subscribe(member -> {
            UserBasicInfo info = new UserBasicInfo();
            info.setId(member.getMemberId());
            info.setName(TextUtils.isEmpty(member.getNickName()) ? member.getName() : member.getNickName());
            info.setPortraitUrl(TextUtils.isEmpty(member.getPortraitUrl())
                    ? DefaultPortraitGenerate.generateDefaultAvatar(member.getName(), member.getMemberId()) : member.getPortraitUrl());
            if (callback != null) {
                callback.onSuccess(info);
            }
        }, e -> {
            if (callback != null) {
                callback.onFail(errorOf(e));
            }
        });
        return name == null ? memberId : name;
    }

    /** The group nickname of a member fetched from the server (the first argument is not used). */
    public String getGroupMemberNickName(String groupId, GroupSingleMemberInfo memberInfo) {
        if (memberInfo == null) {
            return "";
        }
        return TextUtils.isEmpty(memberInfo.getNickName()) ? memberInfo.getName() : memberInfo.getNickName();
    }

    public void getGroupMemberNickNameFromServer(String groupId, String memberId, final SimpleResultCallback<GroupSingleMemberInfo> callback) {
        refreshGroupMemberFromServer(groupId, memberId).subscribe(member -> {
            GroupSingleMemberInfo info = new GroupSingleMemberInfo();
            info.setId(member.getMemberId());
            info.setName(member.getName());
            info.setNickName(member.getNickName());
            callback.onSuccess(info);
        }, e -> callback.onFail(errorOf(e)));
    }

    public void getGroupMemberFromServer(String groupId, String memberId, SimpleResultCallback<GroupSingleMemberInfo> callback) {
        getGroupMemberNickNameFromServer(groupId, memberId, callback);
    }

    public void saveGroupMemberNickName2DB(String groupId, String memberId, String nickName) {
        if (dbHelper() != null) {
            dbHelper().getWritableDatabase().execSQL("UPDATE t_group_member SET galias = ? WHERE group_id = ? AND staff_id = ?",
                    new Object[]{nickName, groupId, memberId});
        }
        GroupMemberInfo member = DataCacheCenter.getInstance().getGroupMemberInfo(groupId, memberId);
        if (member != null) {
            member.setNickName(nickName);
        }
    }

    /** The member as the IM kit shows it in the group: staff name and portrait, group nickname. */
    public GroupUserInfo getGroupUserInfo(StaffInfo staffInfo, GroupSingleMemberInfo memberInfo) {
        String nickname = getGroupMemberNickName(null, memberInfo);
        return new GroupUserInfo(null, staffInfo.getId(), TextUtils.isEmpty(nickname) ? staffInfo.getName() : nickname);
    }

    /** The name a favorite of a group shows for its sender. */
    public String getDisplayName(String groupId, String senderId, String defaultName) {
        return getStaffDisplayNameInGroupFromCache(groupId, senderId, defaultName);
    }

    public Observable<InternalGroupInviteInfo> inviteGroupMembers(String groupId, List<String> memberIds) {
        Map<String, List<String>> body = new HashMap<>();
        body.put("ids", memberIds);
        return groupService.inviteGroupMembers(groupId, body)
                .subscribeOn(Schedulers.io())
                .map(new RceHttpFunction<>())
                .flatMap(result -> refreshGroupMembersFromServer(groupId).map(members -> result));
    }

    public Observable<GsonBaseInfo> setGroupMemberMuteStatus(String groupId, List<GroupMemberMuteInfo2> muteList) {
        Map<String, List<GroupMemberMuteInfo2>> body = new HashMap<>();
        body.put("members", muteList);
        return groupService.setGroupMemberMute(groupId, body)
                .subscribeOn(Schedulers.io())
                .map(info -> {
                    if (info.getCode() != RceErrorCode.SUCCESS.getValue()) {
                        throw new cn.rongcloud.rce.lib.net.RceHttpException(info.getCode(), info.getMsg());
                    }
                    return info;
                });
    }

    public void removeMemberFromGroup(String groupId, List<String> memberIds, final BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", memberIds);
        send("POST", String.format(GROUP_KICK, groupId), params, callback, () -> {
            for (String id : memberIds) {
                deleteMember(groupId, id);
            }
        });
    }

    /* ---------------- changes of a group ---------------- */

    /** Creates a group of the members (the user included by the server); the callback gets its id. */
    public void createGroup(String name, String portraitUrl, List<String> memberIds, final SimpleResultCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("portrait_url", portraitUrl);
        params.put("member_ids", memberIds);
        taskDispatcher.getHttpClientHelper().post(GROUPS, params, new HttpClientHelper.Callback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo info) {
                saveGroupInfo(info);
                callback.onSuccess(info.getId());
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    public void updateGroupName(String groupId, String name, BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        send("PUT", String.format(GROUP_NAME, groupId), params, callback, () -> updateColumn(groupId, "name", name));
    }

    public void updateGroupPortrait(String groupId, String portraitUrl, BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("portrait_url", portraitUrl);
        send("PUT", String.format(GROUP_PORTRAIT, groupId), params, callback, () -> updateLocalGroupPortrait(groupId, portraitUrl));
    }

    public void updateLocalGroupPortrait(String groupId, String portraitUrl) {
        DataCacheCenter.getInstance().updateGroupPortrait(groupId, portraitUrl);
        updateColumn(groupId, "portrait_url", portraitUrl);
    }

    public void quitGroup(String groupId, BooleanResultCallback callback) {
        send("POST", String.format(GROUP_QUIT, groupId), new HashMap<>(), callback, () -> deleteGroupFromDb(groupId));
    }

    /** Dismisses the group (its manager only). */
    public void deleteGroup(String groupId, BooleanResultCallback callback) {
        send("DELETE", String.format(GROUP, groupId), null, callback, () -> deleteGroupFromDb(groupId));
    }

    /** Joins the group (scanned code or invite link); extra says how (a JoinInfo as JSON). */
    public void joinGroup(String groupId, String extra, BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra", extra);
        send("POST", String.format(GROUP_JOIN, groupId), params, callback, null);
    }

    public void getGroupJoinStatus(String groupId, final Callback<List<GroupJoinStatusInfo>> callback) {
        taskDispatcher.getHttpClientHelper().get(String.format(GROUP_JOIN_STATUS, groupId), new HttpClientHelper.Callback<List<GroupJoinStatusInfo>>() {
            @Override
            public void onSuccess(List<GroupJoinStatusInfo> list) {
                callback.onSuccess(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    public void getGroupJoinApprovalList(final SimpleResultCallback<List<GroupJoinApprovalInfo>> callback) {
        taskDispatcher.getHttpClientHelper().get(GROUP_JOIN_REQUESTS, new HttpClientHelper.Callback<List<GroupJoinApprovalInfo>>() {
            @Override
            public void onSuccess(List<GroupJoinApprovalInfo> list) {
                callback.onSuccess(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    /** Answers a request to join the group (APPROVED or REJECTED); the group's manager only. */
    public void answerGroupJoinRequest(String groupId, String requesterId, GroupJoinApprovalInfo.GroupJoinApprovalStatus status,
                                       BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("receiver_status", status.getValue());
        send("PUT", String.format(GROUP_JOIN_REQUEST, groupId, requesterId), params, callback, null);
    }

    /** Makes another member the group's manager; the manager only. */
    public void transferGroupManager(String groupId, String memberId, BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("manager_id", memberId);
        send("PUT", String.format(GROUP_MANAGER, groupId), params, callback, () -> updateColumn(groupId, "manager_id", memberId));
    }

    public void updateGroupPermission(String groupId, GroupJoinVerify verify, BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("join_verify", verify.getValue());
        send("PUT", String.format(GROUP_JOIN_VERIFY, groupId), params, callback, () -> updateColumn(groupId, "join_verify", verify.getValue()));
    }

    public void setOperationGroupOwnerOnly(String groupId, boolean managerOnly, BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("manager_only", managerOnly);
        send("PUT", String.format(GROUP_MANAGER_ONLY, groupId), params, callback,
                () -> updateColumn(groupId, "invite_member", managerOnly ? MANAGER_ONLY : 0));
    }

    public void setAllMembersMuteStatus(String groupId, GroupMuteStatus status, BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mute_status", status.getValue());
        send("PUT", String.format(GROUP_MUTE, groupId), params, callback, () -> updateColumn(groupId, "mute_status", status.getValue()));
    }

    /* ---------------- notice ---------------- */

    public GroupNoticeInfo getGroupNoticeFromDb(String groupId) {
        if (dbHelper() == null) {
            return null;
        }
        try (Cursor cursor = dbHelper().getReadableDatabase().rawQuery(
                "SELECT notice, notice_creator_id, notice_dt FROM t_group WHERE uid = ?", new String[]{groupId})) {
            if (!cursor.moveToFirst() || TextUtils.isEmpty(cursor.getString(0))) {
                return null;
            }
            GroupNoticeInfo info = new GroupNoticeInfo();
            info.setContent(cursor.getString(0));
            info.setCreatorId(cursor.getString(1));
            info.setCreateTime(cursor.getLong(2));
            return info;
        }
    }

    public void getGroupNotice(String groupId, final SimpleResultCallback<GroupNoticeInfo> callback) {
        taskDispatcher.getHttpClientHelper().get(String.format(GROUP_NOTICE, groupId), new HttpClientHelper.Callback<GroupNoticeInfo>() {
            @Override
            public void onSuccess(GroupNoticeInfo info) {
                saveNotice(groupId, info);
                callback.onSuccess(info);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    /** Publishes the notice (the second argument is not used). */
    public void publishGroupNotice(String groupId, String title, String content, final BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        taskDispatcher.getHttpClientHelper().put(String.format(GROUP_NOTICE, groupId), params, new HttpClientHelper.Callback<GroupNoticeInfo>() {
            @Override
            public void onSuccess(GroupNoticeInfo info) {
                saveNotice(groupId, info);
                callback.onSuccess(true);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    public void clearGroupNotice(String groupId, BooleanResultCallback callback) {
        send("DELETE", String.format(GROUP_NOTICE, groupId), null, callback, () -> saveNotice(groupId, null));
    }

    /* ---------------- the user's alias in a group ---------------- */

    public void updateGroupAliasToServer(String groupId, String alias, BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("alias", alias);
        send("PUT", String.format(GROUP_ALIAS, groupId), params, callback, () -> updateMyAlias(groupId, alias));
    }

    public void clearGroupAlias(String groupId, BooleanResultCallback callback) {
        send("DELETE", String.format(GROUP_ALIAS, groupId), null, callback, () -> updateMyAlias(groupId, ""));
    }

    private void updateMyAlias(String groupId, String alias) {
        String me = CacheTask.getInstance().getUserId();
        if (dbHelper() != null) {
            dbHelper().getWritableDatabase().execSQL("UPDATE t_group_member SET galias = ? WHERE group_id = ? AND staff_id = ?",
                    new Object[]{alias, groupId, me});
        }
        GroupMemberInfo member = DataCacheCenter.getInstance().getGroupMemberInfo(groupId, me);
        if (member != null) {
            member.setNickName(alias);
        }
    }

    /* ---------------- favorite groups ---------------- */

    public void getFavGroupsFromServer(final Callback<List<FavGroupInfo>> callback) {
        getFavGroupsFromServer(null, callback);
    }

    /** The user's favorite groups (kept in t_fav_group, their info in t_group); the first argument is not used. */
    public void getFavGroupsFromServer(String tag, final Callback<List<FavGroupInfo>> callback) {
        taskDispatcher.getHttpClientHelper().get(GROUP_FAV, new HttpClientHelper.Callback<List<FavGroupInfo>>() {
            @Override
            public void onSuccess(List<FavGroupInfo> list) {
                List<FavGroupInfo> groups = list == null ? new ArrayList<>() : list;
                if (dbHelper() != null) {
                    SQLiteDatabase db = dbHelper().getWritableDatabase();
                    db.beginTransaction();
                    try {
                        db.execSQL("DELETE FROM t_fav_group");
                        for (FavGroupInfo group : groups) {
                            db.execSQL("INSERT OR REPLACE INTO t_fav_group (uid, create_dt) VALUES (?, ?)", new Object[]{group.getId(), group.getCreateDt()});
                            saveGroupInfo(toGroupInfo(group));
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
                callback.onSuccess(groups);
            }

            @Override
            public void onFail(RceErrorCode code) {
                callback.onFail(code);
            }
        });
    }

    public List<FavGroupInfo> getFavGroupListFromDb() {
        List<FavGroupInfo> list = new ArrayList<>();
        if (dbHelper() == null) {
            return list;
        }
        for (GroupInfo info : queryGroups("SELECT t_group.* FROM t_fav_group JOIN t_group ON t_group.uid = t_fav_group.uid "
                + "ORDER BY t_fav_group.create_dt DESC", null)) {
            FavGroupInfo fav = new FavGroupInfo();
            fav.setId(info.getId());
            fav.setName(info.getName());
            fav.setPortraitUrl(info.getPortraitUrl());
            fav.setType(info.getType());
            fav.setCount(info.getMemberCnt());
            list.add(fav);
        }
        return list;
    }

    public void isFavGroup(String groupId, final SimpleResultCallback<Boolean> callback) {
        taskDispatcher.getWorkHandler().post(() -> {
            boolean fav = false;
            if (dbHelper() != null) {
                try (Cursor cursor = dbHelper().getReadableDatabase().rawQuery("SELECT 1 FROM t_fav_group WHERE uid = ?", new String[]{groupId})) {
                    fav = cursor.moveToFirst();
                }
            }
            callback.onSuccess(fav);
        });
    }

    public void addFavGroup(List<String> groupIds, BooleanResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", groupIds);
        send("POST", GROUP_FAV, params, callback, () -> {
            for (String id : groupIds) {
                dbHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO t_fav_group (uid, create_dt) VALUES (?, ?)",
                        new Object[]{id, System.currentTimeMillis()});
            }
        });
    }

    public void deleteFavGroup(String groupId, BooleanResultCallback callback) {
        send("DELETE", String.format(GROUP_FAV_ONE, groupId), null, callback,
                () -> dbHelper().getWritableDatabase().delete("t_fav_group", "uid = ?", new String[]{groupId}));
    }

    /* ---------------- search and portraits ---------------- */

    public Observable<List<SearchGroupInfo>> searchGroupFromServer(String keyword) {
        Map<String, List<String>> body = new HashMap<>();
        body.put("keywords", Collections.singletonList(keyword));
        return groupService.searchGroups(body)
                .subscribeOn(Schedulers.io())
                .map(new RceHttpFunction<>())
                .map(repos -> {
                    List<SearchGroupInfo> groups = new ArrayList<>();
                    for (cn.rongcloud.rce.lib.model.response.SearchGroupKeywordRepo repo : repos) {
                        SearchGroupInfo info = new SearchGroupInfo();
                        info.setId(repo.getId());
                        info.setGroupName(repo.getName());
                        info.setGroupPortraitUrl(repo.getPortraitUrl());
                        info.setMemberCnt(repo.getMemberCount());
                        SearchUtils.Range range = SearchUtils.rangeOfKeyword(repo.getName(), keyword);
                        if (range != null) {
                            info.setGroupNameMatchStart(range.getStart());
                            info.setGroupNameMatchEnd(range.getEnd() + 1);
                        }
                        groups.add(info);
                    }
                    return groups;
                });
    }

    public void searchGroupFromDb(String keyword, final SimpleResultCallback<List<SearchGroupInfo>> callback) {
        taskDispatcher.getWorkHandler().post(() -> {
            List<SearchGroupInfo> result = new ArrayList<>();
            if (dbHelper() != null && !TextUtils.isEmpty(keyword)) {
                String escaped = DbHelper.sqliteEscape(keyword);
                for (GroupInfo info : queryGroups("SELECT * FROM t_group WHERE group_status = 0 AND (name LIKE ? ESCAPE '/' "
                                + "OR name_pinyin_initial LIKE ? ESCAPE '/' OR name_pinyin_full LIKE ? ESCAPE '/') ORDER BY name_pinyin_full",
                        new String[]{"%" + escaped + "%", "%" + escaped + "%", "%$" + escaped + "%"})) {
                    SearchGroupInfo search = new SearchGroupInfo();
                    search.setId(info.getId());
                    search.setGroupName(info.getName());
                    search.setGroupPortraitUrl(info.getPortraitUrl());
                    search.setMemberCnt(info.getMemberCnt());
                    SearchUtils.Range range = SearchUtils.rangeOfKeyword(info.getName(), keyword);
                    if (range != null) {
                        search.setGroupNameMatchStart(range.getStart());
                        search.setGroupNameMatchEnd(range.getEnd() + 1);
                    }
                    result.add(search);
                }
            }
            callback.onSuccess(result);
        });
    }

    /** Whether the portrait (a file URI) is there. */
    public boolean isGroupPortraitExist(String portraitUrl) {
        if (TextUtils.isEmpty(portraitUrl)) {
            return false;
        }
        Uri uri = Uri.parse(portraitUrl);
        return "file".equals(uri.getScheme()) && uri.getPath() != null && new java.io.File(uri.getPath()).exists();
    }

    public void generateAndRefreshGroupPortrait(String groupId, final SimpleResultCallback<Uri> callback) {
        taskDispatcher.getWorkHandler().post(() -> {
            GroupInfo info = getGroupInfoFromDB(groupId, false);
            if (info == null) {
                refreshGroupInfoFromServer(groupId).subscribe(group -> generateAndRefreshGroupPortrait(group, callback),
                        e -> callback.onFail(errorOf(e)));
            } else {
                generateAndRefreshGroupPortrait(info, callback);
            }
        });
    }

    /** The group's portrait, or (without one) a generated portrait from its name, kept as the group's local portrait. */
    public void generateAndRefreshGroupPortrait(GroupInfo groupInfo, final SimpleResultCallback<Uri> callback) {
        if (!TextUtils.isEmpty(groupInfo.getPortraitUrl()) && !groupInfo.getPortraitUrl().startsWith("file")) {
            callback.onSuccess(Uri.parse(groupInfo.getPortraitUrl()));
            return;
        }
        String uri = DefaultPortraitGenerate.generateDefaultAvatar(groupInfo.getName(), groupInfo.getId());
        updateLocalGroupPortrait(groupInfo.getId(), uri);
        callback.onSuccess(Uri.parse(uri));
    }

    /* ---------------- keeping ---------------- */

    private static GroupInfo toGroupInfo(FavGroupInfo fav) {
        GroupInfo info = new GroupInfo();
        info.setId(fav.getId());
        info.setName(fav.getName());
        info.setPortraitUrl(fav.getPortraitUrl());
        info.setType(fav.getType() == null ? GroupInfo.GroupType.CUSTOM : fav.getType());
        info.setMemberCnt(fav.getCount());
        info.setUpdateDt(fav.getUpdateDt());
        return info;
    }

    private DbHelper dbHelper() {
        return taskDispatcher.getDbHelper();
    }

    private void saveGroupInfo(GroupInfo info) {
        if (info == null) {
            return;
        }
        DataCacheCenter.getInstance().setGroupInfo(info);
        groupTypeMap.put(info.getId(), info.getType());
        if (dbHelper() == null) {
            return;
        }
        SQLiteStatement statement = dbHelper().getWritableDatabase().compileStatement("INSERT OR REPLACE INTO t_group (uid, name, "
                + "portrait_url, type, creator_id, manager_id, member_count, group_status, mute_status, join_verify, invite_member, "
                + "notice, notice_creator_id, notice_dt, update_dt, name_pinyin_initial, name_pinyin_full) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                + "(SELECT notice FROM t_group WHERE uid = ?), (SELECT notice_creator_id FROM t_group WHERE uid = ?), "
                + "(SELECT notice_dt FROM t_group WHERE uid = ?), ?, ?, ?)");
        statement.bindString(1, info.getId());
        statement.bindString(2, info.getName());
        statement.bindString(3, info.getPortraitUrl());
        statement.bindLong(4, info.getType().getValue());
        statement.bindString(5, info.getCreatorId());
        statement.bindString(6, info.getManagerId());
        statement.bindLong(7, info.getMemberCnt());
        statement.bindLong(8, info.getGroupStatus().getValue());
        statement.bindLong(9, info.getGroupMuteStatus().getValue());
        statement.bindLong(10, info.getJoinVerify().getValue());
        statement.bindLong(11, info.getPermissionLevelForInviteMember());
        statement.bindString(12, info.getId());
        statement.bindString(13, info.getId());
        statement.bindString(14, info.getId());
        statement.bindLong(15, info.getUpdateDt());
        statement.bindString(16, SearchUtils.initialSearchableString(info.getName()));
        statement.bindString(17, SearchUtils.fullSearchableString(info.getName()));
        statement.executeInsert();
        statement.close();
        if (info.getMembers() != null) {
            saveGroupMembers(info.getId(), info.getMembers());
        }
    }

    private void saveNotice(String groupId, GroupNoticeInfo info) {
        if (dbHelper() != null) {
            dbHelper().getWritableDatabase().execSQL("UPDATE t_group SET notice = ?, notice_creator_id = ?, notice_dt = ? WHERE uid = ?",
                    new Object[]{info == null ? null : info.getContent(), info == null ? null : info.getCreatorId(),
                            info == null ? 0 : info.getCreateTime(), groupId});
        }
    }

    private void saveGroupMembers(String groupId, List<GroupMemberInfo> members) {
        saveGroupMembers(groupId, members, true);
    }

    private void saveGroupMembers(String groupId, List<GroupMemberInfo> members, boolean replaceAll) {
        for (GroupMemberInfo member : members) {
            DataCacheCenter.getInstance().setGroupMember(groupId, member);
        }
        if (dbHelper() == null) {
            return;
        }
        SQLiteDatabase db = dbHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            if (replaceAll) {
                db.delete("t_group_member", "group_id = ?", new String[]{groupId});
            }
            SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_group_member (group_id, staff_id, galias, name, "
                    + "portrait_url, mute_status, gorder, create_dt) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
            for (GroupMemberInfo member : members) {
                statement.clearBindings();
                statement.bindString(1, groupId);
                statement.bindString(2, member.getMemberId());
                statement.bindString(3, member.getNickName());
                statement.bindString(4, member.getName());
                statement.bindString(5, member.getPortraitUrl());
                statement.bindLong(6, member.getMemberMuteStatus().getValue());
                statement.bindLong(7, member.getOrder());
                statement.bindLong(8, member.getCreateDt());
                statement.executeInsert();
            }
            statement.close();
            if (replaceAll) {
                db.execSQL("UPDATE t_group SET member_count = ? WHERE uid = ?", new Object[]{members.size(), groupId});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void deleteMember(String groupId, String memberId) {
        if (dbHelper() != null) {
            dbHelper().getWritableDatabase().delete("t_group_member", "group_id = ? AND staff_id = ?", new String[]{groupId, memberId});
        }
    }

    private void deleteGroupFromDb(String groupId) {
        DataCacheCenter.getInstance().setGroupInfo(null);
        if (dbHelper() != null) {
            SQLiteDatabase db = dbHelper().getWritableDatabase();
            db.delete("t_group", "uid = ?", new String[]{groupId});
            db.delete("t_group_member", "group_id = ?", new String[]{groupId});
            db.delete("t_fav_group", "uid = ?", new String[]{groupId});
        }
    }

    private void updateColumn(String groupId, String column, Object value) {
        if (dbHelper() != null) {
            dbHelper().getWritableDatabase().execSQL("UPDATE t_group SET " + column + " = ? WHERE uid = ?", new Object[]{value, groupId});
        }
        GroupInfo cached = DataCacheCenter.getInstance().getGroupInfo(groupId);
        if (cached != null) {
            List<GroupInfo> fresh = queryGroups("SELECT * FROM t_group WHERE uid = ?", new String[]{groupId});
            if (!fresh.isEmpty()) {
                fresh.get(0).setMembers(cached.getMembers());
                DataCacheCenter.getInstance().setGroupInfo(fresh.get(0));
            }
        }
    }

    private List<GroupInfo> queryGroups(String sql, String[] args) {
        List<GroupInfo> list = new ArrayList<>();
        if (dbHelper() == null) {
            return list;
        }
        try (Cursor cursor = dbHelper().getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                GroupInfo info = new GroupInfo();
                info.setId(cursor.getString(cursor.getColumnIndex("uid")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
                info.setType(GroupInfo.GroupType.valueOf(cursor.getInt(cursor.getColumnIndex("type"))));
                info.setCreatorId(cursor.getString(cursor.getColumnIndex("creator_id")));
                info.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
                info.setMemberCnt(cursor.getInt(cursor.getColumnIndex("member_count")));
                info.setGroupStatus(GroupStatus.valueOf(cursor.getInt(cursor.getColumnIndex("group_status"))));
                info.setGroupMuteStatus(GroupMuteStatus.valueOf(cursor.getInt(cursor.getColumnIndex("mute_status"))));
                info.setJoinVerify(GroupJoinVerify.valueOf(cursor.getInt(cursor.getColumnIndex("join_verify"))));
                info.setPermissionLevelForInviteMember(cursor.getInt(cursor.getColumnIndex("invite_member")));
                info.setUpdateDt(cursor.getLong(cursor.getColumnIndex("update_dt")));
                list.add(info);
            }
        }
        return list;
    }

    private List<GroupMemberInfo> queryMembers(String groupId, String memberId) {
        List<GroupMemberInfo> list = new ArrayList<>();
        if (dbHelper() == null) {
            return list;
        }
        String sql = "SELECT staff_id, galias, name, portrait_url, mute_status, gorder, create_dt FROM t_group_member WHERE group_id = ?"
                + (memberId == null ? " ORDER BY gorder, create_dt" : " AND staff_id = ?");
        try (Cursor cursor = dbHelper().getReadableDatabase().rawQuery(sql, memberId == null ? new String[]{groupId} : new String[]{groupId, memberId})) {
            while (cursor.moveToNext()) {
                GroupMemberInfo member = new GroupMemberInfo();
                member.setId(cursor.getString(0));
                member.setNickName(cursor.getString(1));
                member.setName(cursor.getString(2));
                member.setPortraitUrl(cursor.getString(3));
                member.setGroupMemberStatus(GroupMemberMuteStatus.valueOf(cursor.getInt(4)));
                member.setOrder(cursor.getInt(5));
                member.setCreateDt(cursor.getLong(6));
                DataCacheCenter.getInstance().setGroupMember(groupId, member);
                list.add(member);
            }
        }
        return list;
    }

    private void send(String method, String url, Map<String, Object> params, final BooleanResultCallback callback, final Runnable onSuccess) {
        HttpClientHelper.Callback<GsonBaseInfo> httpCallback = new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo info) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode code) {
                if (callback != null) {
                    callback.onFail(code);
                }
            }
        };
        HttpClientHelper http = taskDispatcher.getHttpClientHelper();
        switch (method) {
            case "PUT":
                http.put(url, params, httpCallback);
                break;
            case "DELETE":
                http.delete(url, params, httpCallback);
                break;
            default:
                http.post(url, params, httpCallback);
                break;
        }
    }

    private static RceErrorCode errorOf(Throwable e) {
        return e instanceof cn.rongcloud.rce.lib.net.RceHttpException
                ? RceErrorCode.valueOf(((cn.rongcloud.rce.lib.net.RceHttpException) e).getCode()) : RceErrorCode.NETWORK_ERROR;
    }

    /** Logging without a tag field of its own. */
    private static final class RceLogHolder {
        static void e(String msg, Throwable e) {
            cn.rongcloud.rce.lib.log.RceLog.e("GroupTask", msg, e);
        }
    }

    private static <E extends Enum<E>> E byValue(E[] values, int value, E fallback) {
        for (E e : values) {
            if (e.ordinal() == value) {
                return e;
            }
        }
        return fallback;
    }

    /** Whether a group is there (0) or was dismissed (1). */
    public enum GroupStatus {
        NORMAL, DISMISS;

        public int getValue() {
            return ordinal();
        }

        public static GroupStatus valueOf(int value) {
            return byValue(values(), value, NORMAL);
        }
    }

    /** Whether all members of a group are muted. */
    public enum GroupMuteStatus {
        MUTE_OFF, MUTE_ON;

        public int getValue() {
            return ordinal();
        }

        public static GroupMuteStatus valueOf(int value) {
            return byValue(values(), value, MUTE_OFF);
        }
    }

    /** A member's mute state: normal, muted (blacklist) or allowed to speak while all are muted (whitelist). */
    public enum GroupMemberMuteStatus {
        NORMAL, MUTE_BLACKLIST, MUTE_WHITELIST;

        public int getValue() {
            return ordinal();
        }

        public static GroupMemberMuteStatus valueOf(int value) {
            return byValue(values(), value, NORMAL);
        }
    }

    /** Whether joining the group needs the manager's approval. */
    public enum GroupJoinVerify {
        VERIFY_OFF, VERIFY_ON;

        public int getValue() {
            return ordinal();
        }

        public static GroupJoinVerify valueOf(int value) {
            return byValue(values(), value, VERIFY_OFF);
        }
    }
}
