package com.huawei.hwmconf.presentation.interactor;

/**
 * Stand-in for the meeting SDK's InMeetingHelper (vendor AAR, not served): the helpers of the
 * meeting screen; the app's InMeetingHelperImpl implements it.
 */
public interface InMeetingHelper {
    DataConfHelper getDataConfHelper();

    ConfHelper getConfHelper();

    CallHelper getCallHelper();

    ShareHelper getShareHelper();

    DeviceHelper getDeviceHelper();

    CommonHelper getCommonHelper();

    ChatHelper getChatHelper();

    WaitingRoomHelper getWaitingRoomHelper();

    ConfRecordHelper getConfRecordHelper();
}
