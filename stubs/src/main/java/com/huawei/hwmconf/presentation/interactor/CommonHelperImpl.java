package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

/**
 * Stand-in for the meeting SDK's CommonHelperImpl (vendor AAR, not served): keeps the meeting screen
 * it belongs to.
 */
public class CommonHelperImpl implements CommonHelper {
    private final InMeetingView inMeetingView;

    public CommonHelperImpl(InMeetingView inMeetingView) {
        this.inMeetingView = inMeetingView;
    }
}
