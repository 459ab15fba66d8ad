package com.huawei.hwmchat.util;

import com.huawei.hwmchat.model.PrivateChatTarget;
import com.huawei.hwmchat.model.PrivateChatTargetModel;
import com.huawei.hwmchat.view.ChatTargetObserver;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * Stand-in for the meeting SDK's PrivateChatManager (vendor AAR, not served): the local user's
 * chat target (kept by the app's PrivateChatTargetModel) and what the conference's chat
 * permission allows. Hosts and co-hosts may chat with anyone in the conference; others as the
 * permission says: freely, publicly only (everyone), privately only with the hosts, or not at all.
 */
public enum PrivateChatManager {
    INSTANCE;

    private final PrivateChatTargetModel model = new PrivateChatTargetModel();

    public PrivateChatTarget getEveryone() {
        return model.getEveryone();
    }

    public PrivateChatTarget getNone() {
        return model.getNone();
    }

    public PrivateChatTarget getWaitingRoomAllStaff() {
        return model.getWaitingRoomAllStaff();
    }

    public PrivateChatTarget getPrivateChatTarget() {
        return model.getPrivateChatTarget();
    }

    public void setPrivateChatTarget(AttendeeInfo target) {
        model.setPrivateChatTarget(target);
    }

    public PrivateChatTarget getPrivateChatTargetFromAttendeeInfo(AttendeeInfo target) {
        return model.getPrivateChatTargetFromAttendeeInfo(target);
    }

    public void resetChatTarget() {
        model.setPrivateChatTarget(getNone());
    }

    public void addObserver(ChatTargetObserver observer) {
        model.addObserver(observer);
    }

    public void removeObserver(ChatTargetObserver observer) {
        model.removeObserver(observer);
    }

    /**
     * Whether the local user may chat with {@code target} now.
     */
    public boolean isValidityTargetInPermission(AttendeeInfo target) {
        if (target == null || PrivateChatTargetTypeUtil.isNone(target)) {
            return false;
        }
        boolean isManager = ConfRoleUtil.isHostOrCoHostSelf();
        ChatPermission permission = getCurrentChatPermission();
        if (PrivateChatTargetTypeUtil.isEveryone(target)) {
            return isManager || permission == ChatPermission.CHAT_PERMISSION_FREE || permission == ChatPermission.CHAT_PERMISSION_PUBLIC_ONLY;
        }
        if (PrivateChatTargetTypeUtil.isWaitingRoomAllStaff(target)) {
            return isManager;
        }
        if (target.getIsSelf() || !target.getHasPrivateChatCapability() || hasLeftMeeting(target)) {
            return false;
        }
        if (isManager || permission == ChatPermission.CHAT_PERMISSION_FREE) {
            return true;
        }
        return permission == ChatPermission.CHAT_PERMISSION_PRIVATE_ONLY && ConfRoleUtil.isHostOrCoHost(target);
    }

    public static ChatPermission getCurrentChatPermission() {
        return NativeSDK.getConfStateApi().getChatPermission();
    }

    /**
     * The local user may not chat at all.
     */
    public static boolean isSelfInMute() {
        return !ConfRoleUtil.isHostOrCoHostSelf() && getCurrentChatPermission() == ChatPermission.CHAT_PERMISSION_FORBIDDEN;
    }

    public static boolean hasLeftMeeting(AttendeeInfo target) {
        return target == null || NativeSDK.getConfStateApi().getAttendeeByUserId(target.getUserId()) == null;
    }
}
