package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

/**
 * Stand-in for the meeting SDK's CallHelperImpl (vendor AAR, not served): keeps the meeting screen
 * it belongs to.
 */
public class CallHelperImpl implements CallHelper {
    private final InMeetingView inMeetingView;

    public CallHelperImpl(InMeetingView inMeetingView) {
        this.inMeetingView = inMeetingView;
    }
}
