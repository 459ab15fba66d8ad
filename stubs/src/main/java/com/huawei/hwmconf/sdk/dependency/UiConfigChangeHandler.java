package com.huawei.hwmconf.sdk.dependency;

import android.content.res.Configuration;

/**
 * Stand-in for the meeting SDK's UiConfigChangeHandler (vendor AAR, not served).
 */
public interface UiConfigChangeHandler {
    void onShareScreenOrientationChanged(Configuration configuration);

    void onThemeChanged(Configuration configuration);
}
