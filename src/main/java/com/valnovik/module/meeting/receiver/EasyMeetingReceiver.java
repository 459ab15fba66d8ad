/*
 * Broadcast receiver built on the meeting library's receiver: each meeting or call message is
 * first handled by the base class, then passed to MeetingMsgHandler or CallMsgHandler, then logged
 * through XLog.
 */
package com.valnovik.module.meeting.receiver;

import android.content.Context;
import android.content.Intent;

import com.elvishew.xlog.XLog;
import com.valnovik.hwmeeting.receiver.MeetingReceiver;

public class EasyMeetingReceiver extends MeetingReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }


    /**
     * 会议 消息
     */
    @Override
    protected void handleMeetingMsg(String action, String type) {
        // The base handling runs before the module handler, so the library always sees the message
        // first.
        super.handleMeetingMsg(action, type);
        MeetingMsgHandler.handleMeetingMsg(action, type);
        XLog.d("action:" + "MEETING" + " type:" + action + " data:" + type);
    }

    /**
     * 会话 消息
     */
    @Override
    protected void handleCallMsg(String action, String data) {
        super.handleCallMsg(action, data);
        CallMsgHandler.handleCallMsg(action, data);
        XLog.d("action:" + "CALL" + " type:" + action + " data:" + data);
    }

}
