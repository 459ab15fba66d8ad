/*
 * Routes call actions to the IM message manager: "CALL" sends a call message to the fixed account
 * "v-demo1", "CALL_END" sends a call-end message, and other actions are ignored.
 */
package com.valnovik.module.meeting.receiver;

import android.text.TextUtils;

import com.valnovik.module.meeting.message.IMMessageManager;

/**
 * 呼叫消息
 */
public class CallMsgHandler {

    public static void handleCallMsg(String action, String type) {
        if (TextUtils.equals("CALL", action)) {
            IMMessageManager.sendCallMessage("v-demo1", type);
        } else if (TextUtils.equals("CALL_END", action)) {
            IMMessageManager.sendCallEndMessage(type);
        }

    }
}
