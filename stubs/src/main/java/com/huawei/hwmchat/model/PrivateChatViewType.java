package com.huawei.hwmchat.model;

/**
 * Stand-in for the meeting SDK's PrivateChatViewType (vendor AAR, not served).
 */
public enum PrivateChatViewType {
    MEETING_PRIVATE_CHAT,
    WAITING_PRIVATE_CHAT
}
