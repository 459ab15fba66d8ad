package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;

/**
 * Stand-in for the meeting SDK's ConfStateNotifyCallback (vendor AAR, not served): changes of the
 * running conference's state; listeners override what they need.
 */
public abstract class ConfStateNotifyCallback {
    public void onJoinStatusChanged(JoinStatusType joinStatus) {
    }

    public void onSelfRoleChanged(ConfRole confRole) {
    }

    public void onSelfAllowSpeakChanged(boolean allowSpeak) {
    }

    public void onAttendeeListChanged(AttendeeList attendeeList) {
    }

    public void onAudienceListChanged(AttendeeList attendeeList) {
    }

    public void onWaitingListChanged(AttendeeList attendeeList) {
    }

    public void onChatPermissionChanged(ChatPermission chatPermission) {
    }

    public void onConfIsOpenWaitingRoomChanged(boolean isOpen) {
    }

    public void onConfHasHostChanged(boolean isHasHost) {
    }

    public void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo) {
    }

    public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {
    }
}
