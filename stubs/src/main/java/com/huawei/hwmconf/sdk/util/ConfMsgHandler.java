package com.huawei.hwmconf.sdk.util;

import com.huawei.hwmfoundation.HwmContext;

/**
 * Stand-in for the meeting SDK's ConfMsgHandler (vendor AAR, not served): runs conference UI work
 * on the main thread.
 */
public class ConfMsgHandler {
    private static final ConfMsgHandler INSTANCE = new ConfMsgHandler();

    public static ConfMsgHandler getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable runnable) {
        HwmContext.getInstance().runOnMainThread(runnable);
    }
}
