package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

/**
 * Stand-in for the meeting SDK's DeviceHelperImpl (vendor AAR, not served): keeps the meeting screen
 * it belongs to.
 */
public class DeviceHelperImpl implements DeviceHelper {
    private final InMeetingView inMeetingView;

    public DeviceHelperImpl(InMeetingView inMeetingView) {
        this.inMeetingView = inMeetingView;
    }
}
