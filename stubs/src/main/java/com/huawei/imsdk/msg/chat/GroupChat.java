package com.huawei.imsdk.msg.chat;

import com.huawei.imsdk.msg.data.ChatInfo;

/**
 * Stand-in for the meeting SDK's IM GroupChat (vendor AAR, not served): a message the local user
 * sends.
 */
public class GroupChat {
    public String clientMsgId;
    public ChatInfo chatInfo;
}
