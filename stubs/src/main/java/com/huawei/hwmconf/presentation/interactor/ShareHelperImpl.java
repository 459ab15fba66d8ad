package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

/**
 * Stand-in for the meeting SDK's ShareHelperImpl (vendor AAR, not served): keeps the meeting screen
 * it belongs to.
 */
public class ShareHelperImpl implements ShareHelper {
    private final InMeetingView inMeetingView;

    public ShareHelperImpl(InMeetingView inMeetingView) {
        this.inMeetingView = inMeetingView;
    }
}
