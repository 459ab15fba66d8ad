package com.huawei.hwmchat.view.adapter;

/**
 * Stand-in for the meeting SDK's WaitingRoomSelectAdapter (vendor AAR, not served): the chat
 * targets of the waiting room.
 */
public class WaitingRoomSelectAdapter extends PrivateChatSelectAdapter {
    public WaitingRoomSelectAdapter(Listener listener) {
        super(listener);
    }
}
