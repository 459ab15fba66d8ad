package com.huawei.hwmchat.view;

import com.huawei.hwmchat.model.PrivateChatTarget;

/**
 * Stand-in for the meeting SDK's ChatTargetObserver (vendor AAR, not served).
 */
public interface ChatTargetObserver {
    void ChatTargetChanged(PrivateChatTarget oldTarget, PrivateChatTarget newTarget);
}
