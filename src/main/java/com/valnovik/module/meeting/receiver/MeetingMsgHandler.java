/*
 * Receives meeting actions forwarded by EasyMeetingReceiver and matches only the "BOOK_MEETING"
 * action.
 */
package com.valnovik.module.meeting.receiver;

import android.text.TextUtils;

/**
 * 会议消息--约会议
 */
public class MeetingMsgHandler {

    public static void handleMeetingMsg(String action, String type) {
        if (TextUtils.equals("BOOK_MEETING", action)) {

        }
    }
}
