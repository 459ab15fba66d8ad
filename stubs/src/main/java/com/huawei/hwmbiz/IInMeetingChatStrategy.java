package com.huawei.hwmbiz;

/**
 * Stand-in for the meeting SDK's IInMeetingChatStrategy (vendor AAR, not served).
 */
public interface IInMeetingChatStrategy {
    void onReceiveRawMessage(byte[] bytes);
}
