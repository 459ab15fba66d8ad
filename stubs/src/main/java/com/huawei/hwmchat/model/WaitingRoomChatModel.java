package com.huawei.hwmchat.model;

import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting SDK's WaitingRoomChatModel (vendor AAR, not served): whom someone in
 * the waiting room may chat with, the host and co-hosts in the conference.
 */
public class WaitingRoomChatModel {
    public List<AttendeeInfo> getWaitingRoomManagerList() {
        List<AttendeeInfo> managers = new ArrayList<>();
        for (AttendeeInfo info : NativeSDK.getConfStateApi().getAttendeeList()) {
            if (!info.getIsSelf() && ConfRoleUtil.isHostOrCoHost(info)) {
                managers.add(info);
            }
        }
        return managers;
    }
}
