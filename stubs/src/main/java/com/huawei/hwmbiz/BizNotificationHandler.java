package com.huawei.hwmbiz;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfIncomingInfo;

import java.util.List;

/**
 * Stand-in for the meeting SDK's BizNotificationHandler (vendor AAR, not served): the app's
 * listener of account-side changes. The stand-in sends onConfListChanged when the list of the
 * user's conferences is asked for or changes, and onIsSelfChairManChanged / onAttendeeListChanged
 * while in a conference.
 */
public interface BizNotificationHandler {
    void onConfListChanged(List<ConfBaseInfo> confInfoList);

    void onSelfShareStateChanged(boolean isSharing);

    void onIsSelfChairManChanged(boolean isChairMan);

    void onAttendeeListChanged(List<AttendeeInfo> attendeeInfoList);

    void onRecordPermissionChanged(boolean hasPermission);

    void onBookConfSmsPermissionChanged(boolean hasPermission);

    void onAIConfRecordStateChanged(int aIConfRecordState);

    void onRecordTypeChanged(int recordType);

    void onConfIncomingNotify(ConfIncomingInfo confIncomingInfo);
}
