package com.huawei.hwmconf.sdk;

/**
 * Stand-in for the meeting SDK's CastShareManager (vendor AAR, not served): casting to a room
 * device is media, so only whether a cast runs is kept.
 */
public class CastShareManager {
    private static final CastShareManager INSTANCE = new CastShareManager();

    private boolean isCasting;

    public static CastShareManager getInstance() {
        return INSTANCE;
    }

    public boolean isCasting() {
        return isCasting;
    }

    public void stopCastShare() {
        isCasting = false;
    }
}
