/*
 * Builds the in-meeting chat target list. On attach it registers for conference state callbacks
 * and rebuilds the list, and attendee, audience and permission changes rebuild it again. Each
 * rebuild gathers the attendees, adds the webinar audience when self is host or co-host, and puts
 * the shared "everyone" target first. It then keeps only the entries PrivateChatManager allows
 * under the current permission and picks the empty-result hint.
 */
package com.huawei.hwmchat.presenter;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.ConfTypeUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;

import java.util.ArrayList;
import java.util.List;

/**
 * 会中聊天列表处理
 */
public class MeetingPrivateListPresenter extends BaseListPresenter {
    private static final String TAG = MeetingPrivateListPresenter.class.getSimpleName();

    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onAudienceListChanged(AttendeeList attendeeList) {
            // Audience changes matter only when audience members are merged into the list, which
            // updateList does for a webinar where self is host or co-host.
            if (ConfTypeUtil.isWebinar() && ConfRoleUtil.isHostOrCoHostSelf()) {
                updateList();
            }
        }

        @Override
        public void onAttendeeListChanged(AttendeeList attendeeList) {
            updateList();
        }
        /**
         * 聊天权限变更回调
         */
        @Override
        public void onChatPermissionChanged(ChatPermission chatPermission) {
            // 如果是主持或者联席主持人做的变更不用管，只管普通权限变更为仅主持
            if (ConfRoleUtil.isHostOrCoHostSelf()) {
                return;
            }
            if (PrivateChatManager.isSelfInMute()) {
                closePage();
            }
            resetChatTarget();
            updateList();
        }
    };

    @Override
    protected String getTag() { return TAG; }

    @Override
    protected void onAttachView() {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        updateList();
    }

    @Override
    protected void onDetachView() {
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    private void updateList() {
        HCLog.i(TAG, " updateList.");
        List<AttendeeInfo> list = new ArrayList<>();
        List<AttendeeInfo> attendList = NativeSDK.getConfStateApi().getAttendeeList();
        if (attendList != null) {
            list.addAll(attendList);
        }
        List<AttendeeInfo> audienceList = NativeSDK.getConfStateApi().getAudienceList();
        if (ConfTypeUtil.isWebinar() && ConfRoleUtil.isHostOrCoHostSelf() && audienceList != null) {
            list.addAll(audienceList);
        }

        // “所有人”显示在第一位
        List<AttendeeInfo> newList = new ArrayList<>();
        PrivateChatTarget defaultTarget = PrivateChatManager.INSTANCE.getEveryone();
        // The everyone target is inserted at index 0 before filtering, so it also goes through the
        // permission check and keeps first place when it is allowed.
        list.add(0, defaultTarget);

        int hostCount = 0;
        // 过滤掉列表上需要隐藏的项做提示
        for (AttendeeInfo info : list) {
            if (PrivateChatManager.INSTANCE.isValidityTargetInPermission(info)) {
                newList.add(info);
            }
            // Hosts are counted over the unfiltered list, so the count shows whether a host is
            // present even when the permission hides every entry.
            if (ConfRoleUtil.isHostOrCoHost(info)) {
                hostCount++;
            }
        }

        // 仅主持人发言，有主持人，且全列表为空时，提示暂无主持人
        boolean showNoHost = PrivateChatManager.getCurrentChatPermission()  == ChatPermission.CHAT_PERMISSION_PRIVATE_ONLY && hostCount != 0 && newList.isEmpty();

        // 权限变更时，之前聊天对象都不在允许聊天的列表内的话，并且不显示无主持人提示
        if (newList.isEmpty() && !showNoHost) {
            // Example: under private-only permission with one host present but filtered out,
            // showNoHost is true, so the page stays open and the hint says no host is available;
            // with no host counted and an empty result, the page closes.
            closePage();
        }
        // 检索无此人
        String emptyText = Utils.getResContext().getString(showNoHost ? R.string.hwmconf_dm_unable_host
            : R.string.hwmconf_no_search);
        setEmptyResultHint(emptyText);

        processAudience(newList);
    }

    /**
     * If self is muted, the manager resets the target; otherwise a target that is no longer valid
     * under the permission is replaced by the "none" target, and a valid one is kept.
     */
    private void resetChatTarget() {
        if (PrivateChatManager.isSelfInMute()) {
            PrivateChatManager.INSTANCE.resetChatTarget();
        } else {
            PrivateChatTarget target = PrivateChatManager.INSTANCE.getPrivateChatTarget();
            if (!PrivateChatManager.INSTANCE.isValidityTargetInPermission(target)) {
                target = PrivateChatManager.INSTANCE.getNone();
                PrivateChatManager.INSTANCE.setPrivateChatTarget(target);
            }
        }
    }
}
