package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

/**
 * Stand-in for the meeting SDK's WaitingRoomHelperImpl (vendor AAR, not served): keeps the meeting screen
 * it belongs to.
 */
public class WaitingRoomHelperImpl implements WaitingRoomHelper {
    private final InMeetingView inMeetingView;

    public WaitingRoomHelperImpl(InMeetingView inMeetingView) {
        this.inMeetingView = inMeetingView;
    }
}
