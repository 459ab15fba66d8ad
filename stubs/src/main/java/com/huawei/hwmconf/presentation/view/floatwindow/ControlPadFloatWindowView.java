package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Stand-in for the meeting SDK's ControlPadFloatWindowView (vendor AAR, not served): the floating control pad; the stand-in shows no
 * floating windows, so it is an empty view of a fixed size.
 */
public class ControlPadFloatWindowView extends LinearLayout implements FloatWindowInterface {
    private static final int SIZE_DP = 80;

    private WindowManager.LayoutParams params;

    public ControlPadFloatWindowView(Context context) {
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
