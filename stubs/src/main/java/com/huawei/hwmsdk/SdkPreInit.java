package com.huawei.hwmsdk;

/**
 * Stand-in for the meeting SDK's SdkPreInit (vendor AAR, not served): whether the SDK has been
 * initialised.
 */
public class SdkPreInit {
    private static final SdkPreInit INSTANCE = new SdkPreInit();

    private volatile boolean isInit;

    public static SdkPreInit getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }
}
