/*
 * Places the control pad float window against the left edge, centred vertically in the screen
 * height left below the status bar.
 */
package com.huawei.hwmconf.presentation.view.floatwindow.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.hwmconf.presentation.view.floatwindow.ControlPadFloatWindowView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;

public class ControlPadFloatWindowParamFactory extends FloatWindowParamFactory<ControlPadFloatWindowView> {
    public ControlPadFloatWindowParamFactory(ControlPadFloatWindowView controlPadFloatWindowView) {
        super(controlPadFloatWindowView);
    }

    @Override
    public WindowManager.LayoutParams create(Context context) {
        int screenHeight = LayoutUtil.getScreenHeight(Utils.getApp());
        int statusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        // Integer division truncates; for example, (2340 - 72 - 600) / 2 = 834 px from the top for
        // a 600 px tall view.
        return generateFloatingWindowParams(context, floatWindowView, Gravity.START | Gravity.TOP, 0,
            (screenHeight - statusBarHeight - floatWindowView.getViewHeight()) / 2);
    }
}
