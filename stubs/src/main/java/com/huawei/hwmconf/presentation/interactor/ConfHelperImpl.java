package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

/**
 * Stand-in for the meeting SDK's ConfHelperImpl (vendor AAR, not served): keeps the meeting screen
 * it belongs to.
 */
public class ConfHelperImpl implements ConfHelper {
    private final InMeetingView inMeetingView;

    public ConfHelperImpl(InMeetingView inMeetingView) {
        this.inMeetingView = inMeetingView;
    }
}
