package com.huawei.hwmchat.model;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

/**
 * Stand-in for the meeting SDK's IPrivateChatTargetModel (vendor AAR, not served): the chat target
 * of the local user; the app's PrivateChatTargetModel implements it.
 */
public interface IPrivateChatTargetModel {
    PrivateChatTarget getEveryone();

    PrivateChatTarget getNone();

    PrivateChatTarget getWaitingRoomAllStaff();

    void setPrivateChatTarget(AttendeeInfo target);

    PrivateChatTarget getPrivateChatTarget();

    PrivateChatTarget getPrivateChatTargetFromAttendeeInfo(AttendeeInfo target);
}
