package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.CorpConfigParam;

/**
 * Stand-in for the meeting SDK's native login state (vendor AAR, not served): the corporate
 * config of the logged-in account and whether the app is in the foreground.
 */
public class IHwmLogin {
    private static final IHwmLogin INSTANCE = new IHwmLogin();

    private CorpConfigParam corpConfig;

    private boolean isForeground = true;

    public static IHwmLogin getInstance() {
        return INSTANCE;
    }

    public CorpConfigParam getCorpConfigInfo() {
        return corpConfig;
    }

    public void setCorpConfigInfo(CorpConfigParam corpConfig) {
        this.corpConfig = corpConfig;
    }

    public void switchToForeground() {
        isForeground = true;
    }

    public void switchToBackground() {
        isForeground = false;
    }

    public boolean isForeground() {
        return isForeground;
    }
}
