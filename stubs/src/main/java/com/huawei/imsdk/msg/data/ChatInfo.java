package com.huawei.imsdk.msg.data;

/**
 * Stand-in for the meeting SDK's IM ChatInfo (vendor AAR, not served): one chat message of a
 * conference, its sender and group; times in milliseconds.
 */
public class ChatInfo {
    public long msgId;
    public long groupId;
    public String content;
    public String userAccount;
    public String senderName;
    public String senderNativeName;
    public int isPrivateChat;
    public long clientSendTime;
    public long serverSendTime;
    public int senderDeviceType;

    public int getSenderDeviceType() {
        return senderDeviceType;
    }
}
