/*
 * Holds the chat target the user has picked, plus three lazily created placeholder targets:
 * everyone, nothing selected and the whole waiting room, built with user ids -2, -1 and -3.
 * Selecting turns an AttendeeInfo into a PrivateChatTarget, compares it with the previous target
 * and notifies observers when it differs. Reading the current target rechecks a real attendee
 * against the SDK attendee list. It falls back to the none placeholder when that attendee has left
 * or lost private chat.
 */
package com.huawei.hwmchat.model;

import com.huawei.hwmchat.util.PrivateChatTargetTypeUtil;
import com.huawei.hwmchat.view.ChatTargetObserver;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天目标(私聊/群聊)数据
 */
public class PrivateChatTargetModel implements IPrivateChatTargetModel {
    private volatile PrivateChatTarget everyone; // 群
    private volatile PrivateChatTarget none; // 未选择
    private volatile PrivateChatTarget waitingRoomAllStaff; // 等候室所有人成员
    private volatile PrivateChatTarget privateChatTarget; // 当前选择的私聊目标

    /**
     * Copy-on-write, so compareChatTarget iterates a snapshot and observers may register or
     * unregister during a callback without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<ChatTargetObserver> mObservers = new CopyOnWriteArrayList<>();

    /**
     * 群成员(everyone)
     * @return PrivateChatTarget
     */
    @Override
    public synchronized PrivateChatTarget getEveryone() {
        // Created once with the org id of the meeting info current at the first call; later org
        // changes do not reach it.
        if (everyone == null) {
            everyone = new PrivateChatTarget();
            everyone.setIsSelf(false);
            everyone.setUserId(-2);
            everyone.setUserUuid("");
            everyone.setIsAnonymous(false);
            everyone.setOrgId(NativeSDK.getConfStateApi().getMeetingInfo().getOrgId());
            everyone.setName(com.huawei.hwmconf.sdk.util.Utils.getResContext().getString(R.string.hwmconf_everyone));
            everyone.setClientDeviceType(ClientDeviceType.CLIENT_DEVICE_OTHER);
            everyone.setHasPrivateChatCapability(true);
        }
        // The name is re-read from resources on every call, not only at creation, so it follows
        // the current resource context.
        everyone.setName(com.huawei.hwmconf.sdk.util.Utils.getResContext().getString(R.string.hwmconf_everyone));
        return everyone;
    }

    /**
     * 未选择
     */
    @Override
    public synchronized PrivateChatTarget getNone() {
        if (none == null) {
            none = new PrivateChatTarget();
            none.setIsSelf(false);
            none.setUserId(-1);
            none.setUserUuid("");
            none.setIsAnonymous(false);
            none.setOrgId(NativeSDK.getConfStateApi().getMeetingInfo().getOrgId());
            none.setName(com.huawei.hwmconf.sdk.util.Utils.getResContext().getString(R.string.hwmconf_private_chat_select));
            none.setClientDeviceType(ClientDeviceType.CLIENT_DEVICE_OTHER);
            none.setHasPrivateChatCapability(true);
        }
        none.setName(com.huawei.hwmconf.sdk.util.Utils.getResContext().getString(R.string.hwmconf_private_chat_select));
        return none;
    }

    @Override
    public synchronized PrivateChatTarget getWaitingRoomAllStaff() {
        if (waitingRoomAllStaff == null) {
            waitingRoomAllStaff = new PrivateChatTarget();
            waitingRoomAllStaff.setIsSelf(false);
            waitingRoomAllStaff.setUserId(-3);
            waitingRoomAllStaff.setUserUuid("");
            waitingRoomAllStaff.setIsAnonymous(false);
            waitingRoomAllStaff.setOrgId(NativeSDK.getConfStateApi().getMeetingInfo().getOrgId());
            waitingRoomAllStaff.setName(com.huawei.hwmconf.sdk.util.Utils.getResContext().getString(R.string.hwmconf_waitingroom_all));
            waitingRoomAllStaff.setClientDeviceType(ClientDeviceType.CLIENT_DEVICE_OTHER);
            // Only this placeholder gets ROLE_WAITING and waiting-room chat capability.
            waitingRoomAllStaff.setRole(ConfRole.ROLE_WAITING);
            waitingRoomAllStaff.setHasPrivateChatCapability(true);
            waitingRoomAllStaff.setHasWaitingRoomChatCapability(true);
        }
        waitingRoomAllStaff.setName(com.huawei.hwmconf.sdk.util.Utils.getResContext().getString(R.string.hwmconf_waitingroom_all));
        return waitingRoomAllStaff;
    }

    @Override
    public void setPrivateChatTarget(AttendeeInfo target) {
        PrivateChatTarget newPrivateChatTarget;
        if (PrivateChatTargetTypeUtil.isEveryone(target)) {
            newPrivateChatTarget = getEveryone();
        } else if (PrivateChatTargetTypeUtil.isNone(target)) {
            newPrivateChatTarget = getNone();
        } else if (PrivateChatTargetTypeUtil.isWaitingRoomAllStaff(target)) {
            newPrivateChatTarget = getWaitingRoomAllStaff();
        } else {
            newPrivateChatTarget = getPrivateChatTargetFromAttendeeInfo(target);
        }
        compareChatTarget(privateChatTarget, newPrivateChatTarget);
        privateChatTarget = newPrivateChatTarget;
    }

    @Override
    public PrivateChatTarget getPrivateChatTarget() {
        // Placeholders and waiting-room targets are returned without any lookup.
        if (PrivateChatTargetTypeUtil.isNone(privateChatTarget)) {
            return privateChatTarget;
        }

        if (PrivateChatTargetTypeUtil.isEveryone(privateChatTarget)) {
            return privateChatTarget;
        }

        if (ConfRoleUtil.isTargetOrSelfInWaitingRoom(privateChatTarget)) {
            return privateChatTarget;
        }

        // Re-fetches the attendee by user id to pick up role or name changes. getNone() can be
        // passed to setPrivateChatTarget because PrivateChatTarget is usable as an AttendeeInfo.
        // If the attendee is gone or lacks private chat, the selection resets to none and
        // observers hear of it.
        AttendeeInfo attendee = NativeSDK.getConfStateApi().getAttendeeByUserId(privateChatTarget.getUserId());
        if (attendee == null || !attendee.getHasPrivateChatCapability()) {
            setPrivateChatTarget(getNone());
        } else {
            setPrivateChatTarget(attendee);
        }
        return privateChatTarget;
    }

    @Override
    public PrivateChatTarget getPrivateChatTargetFromAttendeeInfo(AttendeeInfo target) {
        // Returns null for null; otherwise copies the attendee's fields into a new
        // PrivateChatTarget.
        if (target == null) {
            return null;
        }
        PrivateChatTarget newPrivateChatTarget = new PrivateChatTarget();
        newPrivateChatTarget.setUserId(target.getUserId());
        newPrivateChatTarget.setUserUuid(target.getUserUuid());
        newPrivateChatTarget.setName(target.getName());
        newPrivateChatTarget.setRole(target.getRole());
        newPrivateChatTarget.setIsSelf(target.getIsSelf());
        newPrivateChatTarget.setClientDeviceType(target.getClientDeviceType());
        newPrivateChatTarget.setHasPrivateChatCapability(target.getHasPrivateChatCapability());
        newPrivateChatTarget.setHasWaitingRoomChatCapability(target.getHasWaitingRoomChatCapability());
        newPrivateChatTarget.setOrgId(target.getOrgId());
        return newPrivateChatTarget;
    }
    
    /**
     * Ignores null and observers already in the list, so each observer is called at most once per
     * change.
     */
    public synchronized void addObserver(ChatTargetObserver observer) {
        if (observer == null) {
            return;
        }
        if (mObservers.contains(observer)) {
            return;
        }
        mObservers.add(observer);
    }

    public synchronized void removeObserver(ChatTargetObserver observer) {
        if (observer == null) {
            return;
        }
        mObservers.remove(observer);
    }
    
    /**
     * Notifies only when both targets exist and differ by equals, skipping null observer entries.
     */
    private void compareChatTarget(PrivateChatTarget oldChatTarget, PrivateChatTarget newChatTarget) {
        if (oldChatTarget == null || newChatTarget == null) {
            return;
        }
        if (oldChatTarget.equals(newChatTarget)) {
            return;
        }
        for (ChatTargetObserver observer : mObservers) {
            if (observer == null) {
                continue;
            }
            observer.ChatTargetChanged(oldChatTarget, newChatTarget);
        }
    }
}
