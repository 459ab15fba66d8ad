package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;

import com.huawei.hwmsdk.NativeSDK;

/**
 * Stand-in for the meeting SDK's FloatWindowsManager (vendor AAR, not served): overlay windows
 * are not drawn by the stand-in; it keeps whether the meeting's floating window would be up
 * (only while in a conference) and when the app went to the background.
 */
public class FloatWindowsManager {
    private static final FloatWindowsManager INSTANCE = new FloatWindowsManager();

    private boolean isFloatWindowShown;

    private long backgroundStartTime;

    public static FloatWindowsManager getInstance() {
        return INSTANCE;
    }

    public void setBackgroundStartTime() {
        backgroundStartTime = System.currentTimeMillis();
    }

    public void showFloatWindow() {
        isFloatWindowShown = NativeSDK.getConfMgrApi().isInConf();
    }

    public void removeAllFloatWindow(Context context) {
        isFloatWindowShown = false;
    }

    public boolean isFloatWindowShown() {
        return isFloatWindowShown;
    }
}
