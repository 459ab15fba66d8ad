package com.huawei.hwmconf.sdk;

/**
 * Stand-in for the meeting SDK's ScreenShareManager (vendor AAR, not served): screen capture is
 * media, so only whether the local user shares is kept.
 */
public class ScreenShareManager {
    private static final ScreenShareManager INSTANCE = new ScreenShareManager();

    private boolean isScreenSharing;

    public static ScreenShareManager getInstance() {
        return INSTANCE;
    }

    public boolean isScreenSharing() {
        return isScreenSharing;
    }

    public void stopShareScreen(int shareEvent, boolean isByRemote) {
        isScreenSharing = false;
    }
}
