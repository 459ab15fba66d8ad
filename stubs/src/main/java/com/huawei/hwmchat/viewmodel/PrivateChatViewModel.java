package com.huawei.hwmchat.viewmodel;

/**
 * Stand-in for the meeting SDK's PrivateChatViewModel (vendor AAR, not served): whether the chat
 * page was opened from a private message shown as a bullet.
 */
public class PrivateChatViewModel {
    private static final PrivateChatViewModel INSTANCE = new PrivateChatViewModel();

    private boolean isPrivateMsgShowInBulletAndGoToChat;

    public static PrivateChatViewModel getInstance() {
        return INSTANCE;
    }

    public void setPrivateMsgShowInBulletAndGoToChat(boolean value) {
        isPrivateMsgShowInBulletAndGoToChat = value;
    }

    public boolean isPrivateMsgShowInBulletAndGoToChat() {
        return isPrivateMsgShowInBulletAndGoToChat;
    }
}
