package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

/**
 * Stand-in for the meeting SDK's ChatHelperImpl (vendor AAR, not served): keeps the meeting screen
 * it belongs to.
 */
public class ChatHelperImpl implements ChatHelper {
    private final InMeetingView inMeetingView;

    public ChatHelperImpl(InMeetingView inMeetingView) {
        this.inMeetingView = inMeetingView;
    }
}
