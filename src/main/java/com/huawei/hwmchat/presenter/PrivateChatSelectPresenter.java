/*
 * Drives the tabs of the chat target screen. After attach it listens to conference state changes
 * and to chat target changes from PrivateChatManager, and detach removes both registrations.
 * Changes to role, join status, waiting room open state or the waiting list rerun updateTabLayout,
 * which picks one of three tab layouts or closes the page. A permission change made while self is
 * not host or co-host closes the page when self is muted and resets the target. A switch from a
 * real target to a non-real one may show a toast saying why the old target left.
 */
package com.huawei.hwmchat.presenter;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.huawei.hwmbiz.im.WaitingRoomChatConfig;
import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmchat.util.PrivateChatTargetTypeUtil;
import com.huawei.hwmchat.view.ChatTargetObserver;
import com.huawei.hwmchat.view.PrivateChatSelectView;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.jni.IHwmConfState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;

import java.util.List;

/**
 * 会内聊天view的处理
 */

public class PrivateChatSelectPresenter extends BasePresenter<PrivateChatSelectView> implements ChatTargetObserver {
    private static final String TAG = "PrivateChatSelectPresenter";

    @Override
    public void attachView(PrivateChatSelectView view) {
        super.attachView(view);
        HCLog.i(TAG, "attachView.");
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        PrivateChatManager.INSTANCE.addObserver(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        HCLog.i(TAG, "detachView.");
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        PrivateChatManager.INSTANCE.removeObserver(this);
    }

    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {

        @Override
        public void onChatPermissionChanged(ChatPermission chatPermission) {
            HCLog.i(TAG, "onChatPermissionChanged.");
            // 如果是主持或者联席主持人做的变更不用管，只管普通权限变更为仅主持
            if (ConfRoleUtil.isHostOrCoHostSelf()) {
                return;
            }
            if (PrivateChatManager.isSelfInMute()) {
                closePage();
            }
            resetChatTarget();
        }

        @Override
        public void onConfIsOpenWaitingRoomChanged(boolean isOpen) {
            HCLog.i(TAG, "onConfIsOpenWaitingRoomChanged.");
            updateTabLayout();
        }

        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            HCLog.i(TAG, "onSelfRoleChanged.");
            updateTabLayout();
        }

        @Override
        public void onJoinStatusChanged(JoinStatusType joinStatusType) {
            HCLog.i(TAG, "onJoinStatusChanged.");
            updateTabLayout();
        }

        @Override
        public void onWaitingListChanged(AttendeeList list) {
            HCLog.i(TAG, "onWaitingListChanged.");
            updateTabLayout();
        }
    };

    /**
     * Decision order: a waiting-role self gets only the waiting tab when waiting room chat is
     * enabled, and otherwise the page closes; without waiting room support only the meeting tab
     * shows. Example: a host in a non-MCU conference with the waiting room open, chat config
     * enabled and two people waiting gets both tabs; the same host with nobody waiting gets only
     * the meeting tab.
     */
    public void updateTabLayout() {
        HCLog.i(TAG, " updateTabLayout.");
        // Callbacks can still arrive after detach, and without this guard getView would return
        // null there.
        if (!isViewAttached()) {
            HCLog.w(TAG, " is View not Attach!");
            return;
        }

        // 1、候会角色展示候会列表
        if (ConfRoleUtil.isWaitingRoleSelf()) {
            if (WaitingRoomChatConfig.isEnabled()) {
                getView().showWaitingListTab();
            } else {
                closePage();
            }
            return;
        }

        // 2、非候会角色，会控关闭候会能力时展示会控列表，不支持候会展示会控列表
        if (!isSupportWaitingRoom()) {
            HCLog.w(TAG, " is not support waiting room!");
            getView().showMeetingListTab();
            return;
        }

        // 3、非候会角色，支持候会能力
        if (isOpenWaitingRoom()) {
            // 3.1、开启候会，但非主持人或客户端未开启候会能力，展示会控列表
            boolean isShowMeetingListOnly = !ConfRoleUtil.isHostOrCoHostSelf() || !WaitingRoomChatConfig.isEnabled();
            if (isShowMeetingListOnly) {
                getView().showMeetingListTab();
                return;
            }
        }

        // 3.2、有候会人员时展示会控和候会列表
        if (hasAttendeeInWaitingRoom()) {
            getView().showMeetingAndWaitingListTab();
        } else {
            // 3.3、无候会人员时展示会控列表
            getView().showMeetingListTab();
        }
    }

    // 关闭界面
    private void closePage() {
        if (isViewAttached()) {
            getView().closePage();
        }
    }

    /**
     * 重置目标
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

    private boolean hasAttendeeInWaitingRoom() {
        List<AttendeeInfo> list = NativeSDK.getConfStateApi().getWaitingList();
        // A null waiting list and an empty one both count as nobody waiting.
        return (list == null || list.size() <= 0) ? false : true;
    }

    private boolean isOpenWaitingRoom() {
        return IHwmConfState.getInstance().getConfIsOpenWaitingRoom();
    }

    private boolean isSupportWaitingRoom() {
        // True only when meeting info exists and its server type is anything other than MCU; it is
        // combined with the conference's own waiting room support flag.
        boolean isP2pConf =
            NativeSDK.getConfStateApi().getMeetingInfo() != null && NativeSDK.getConfStateApi().getMeetingInfo().getConfServerType() != ConfServerType.MCU;
        boolean isConfSupport = NativeSDK.getConfStateApi().getConfSupportWaitingRoom();
        return isP2pConf && isConfSupport;
    }

    /**
     * Reports whether the currently chosen chat target has the waiting role.
     */
    public boolean isWaitingRoomTargetTab() {
        PrivateChatTarget privateChatTarget =PrivateChatManager.INSTANCE.getPrivateChatTarget();
        return ConfRoleUtil.isWaitingRole(privateChatTarget);
    }

    @Override
    public void ChatTargetChanged(PrivateChatTarget oldTarget, PrivateChatTarget newTarget) {
        if (!isViewAttached()) {
            return;
        }
        // Only a change from a real target to a non-real one triggers the toast check; switches
        // between two real targets, and changes that start from a non-real target, show nothing.
        if (PrivateChatTargetTypeUtil.isRealPrivateChatTarget(oldTarget) && !PrivateChatTargetTypeUtil.isRealPrivateChatTarget(newTarget)) {
            handleChatTargetLeaveToast(oldTarget);
        }
    }

    private void handleChatTargetLeaveToast(AttendeeInfo info) {
        // No toast is shown when the old target is still valid under the current permission.
        if (PrivateChatManager.INSTANCE.isValidityTargetInPermission(info)) {
            return;
        }
        String str = "";
        // A message is chosen only when the old target has left the meeting: a waiting-role target
        // gets the waiting room message and any other target gets the host message, both formatted
        // with the target's name. Otherwise str stays empty and nothing is shown.
        if (PrivateChatManager.hasLeftMeeting(info)) {
            if (ConfRoleUtil.isWaitingRole(info)) {
                str = Utils.getResContext().getString(R.string.hwmconf_chat_waitingroom_no_x, info.getName());
            } else {
                str = Utils.getResContext().getString(R.string.hwmconf_waitingroom_chat_no_x_host, info.getName());
            }
        }
        if (!TextUtils.isEmpty(str)) {
            getView().showToast(str, Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    }
}
