package com.huawei.hwmchat;

/**
 * Stand-in for the meeting SDK's ImChatManager (vendor AAR, not served): the in-meeting chat
 * groups. The stand-in has no broadcast or waiting-room chat group (0 means none).
 */
public class ImChatManager {
    private static final ImChatManager INSTANCE = new ImChatManager();

    public static ImChatManager getInstance() {
        return INSTANCE;
    }

    public long getBroadcastGroupId() {
        return 0;
    }

    public long getWaitingRoomGroupId() {
        return 0;
    }
}
