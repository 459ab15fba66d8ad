package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

/**
 * Stand-in for the meeting SDK's DataConfHelperImpl (vendor AAR, not served): keeps the meeting screen
 * it belongs to.
 */
public class DataConfHelperImpl implements DataConfHelper {
    private final InMeetingView inMeetingView;

    public DataConfHelperImpl(InMeetingView inMeetingView) {
        this.inMeetingView = inMeetingView;
    }
}
