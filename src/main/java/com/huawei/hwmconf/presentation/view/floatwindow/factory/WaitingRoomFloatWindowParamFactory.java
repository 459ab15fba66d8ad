/*
 * Places the waiting-room float window near the top-right corner: 10 dp from the right edge and at
 * 78 dp from the top, shifted up by the status bar height.
 */
package com.huawei.hwmconf.presentation.view.floatwindow.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.hwmconf.presentation.view.floatwindow.WaitingRoomFloatWindowView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmmobileconfui.R;

public class WaitingRoomFloatWindowParamFactory extends FloatWindowParamFactory<WaitingRoomFloatWindowView> {
    public WaitingRoomFloatWindowParamFactory(WaitingRoomFloatWindowView waitingRoomFloatWindowView) {
        super(waitingRoomFloatWindowView);
    }

    @Override
    public WindowManager.LayoutParams create(Context context) {
        int screenWidth = LayoutUtil.getScreenWidth(Utils.getApp());
        int marginRightX = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_10);
        int defaultY = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_78);
        int statusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        // Same placement as the audio window except for the 78 dp offset; for example, at density
        // 3 with a 72 px status bar, y = 234 - 72 = 162, and x = 1080 - 30 - 300 = 750 for a 300
        // px view.
        return generateFloatingWindowParams(context, floatWindowView, Gravity.START | Gravity.TOP,
                screenWidth - marginRightX - floatWindowView.getViewWidth(), defaultY - statusBarHeight);
    }
}
