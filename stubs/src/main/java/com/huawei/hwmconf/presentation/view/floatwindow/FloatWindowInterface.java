package com.huawei.hwmconf.presentation.view.floatwindow;

import android.view.WindowManager;

/**
 * Stand-in for the meeting SDK's FloatWindowInterface (vendor AAR, not served): a floating window
 * of the meeting (shown while the app is in the background).
 */
public interface FloatWindowInterface {
    void setParams(WindowManager.LayoutParams params);

    void onRelease();

    int getViewWidth();

    int getViewHeight();

    void addListener();

    void removeListener();
}
