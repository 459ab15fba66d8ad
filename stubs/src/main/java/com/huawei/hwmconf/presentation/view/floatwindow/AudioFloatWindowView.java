package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Stand-in for the meeting SDK's AudioFloatWindowView (vendor AAR, not served): the floating window of an audio conference; the stand-in shows no
 * floating windows, so it is an empty view of a fixed size.
 */
public class AudioFloatWindowView extends LinearLayout implements FloatWindowInterface {
    private static final int SIZE_DP = 80;

    private WindowManager.LayoutParams params;

    public AudioFloatWindowView(Context context) {
        super(context);
    }

    @Override
    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    @Override
    public void onRelease() {
        params = null;
    }

    @Override
    public int getViewWidth() {
        return (int) (SIZE_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    public int getViewHeight() {
        return getViewWidth();
    }

    @Override
    public void addListener() {
    }

    @Override
    public void removeListener() {
    }
}
