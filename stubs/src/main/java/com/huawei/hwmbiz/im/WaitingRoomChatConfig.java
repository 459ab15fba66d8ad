package com.huawei.hwmbiz.im;

/**
 * Stand-in for the meeting SDK's WaitingRoomChatConfig (vendor AAR, not served): chat with the
 * waiting room is available.
 */
public class WaitingRoomChatConfig {
    public static boolean isEnabled() {
        return true;
    }
}
