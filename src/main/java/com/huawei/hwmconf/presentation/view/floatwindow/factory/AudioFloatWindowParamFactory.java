/*
 * Places the audio float window near the top-right corner: 10 dp from the right edge and at 84 dp
 * from the top, shifted up by the status bar height.
 */
package com.huawei.hwmconf.presentation.view.floatwindow.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.hwmconf.presentation.view.floatwindow.AudioFloatWindowView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmmobileconfui.R;

public class AudioFloatWindowParamFactory extends FloatWindowParamFactory<AudioFloatWindowView> {
    public AudioFloatWindowParamFactory(AudioFloatWindowView audioFloatWindowView) {
        super(audioFloatWindowView);
    }

    @Override
    public WindowManager.LayoutParams create(Context context) {
        int screenWidth = LayoutUtil.getScreenWidth(Utils.getApp());
        int marginRightX = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_10);
        int defaultY = context.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_84);
        int statusBarHeight = LayoutUtil.getStatusBarHeight(Utils.getApp());
        // With START|TOP gravity, x is the left edge; for example, at density 3 with a 1080 px
        // screen and a 300 px view, 1080 - 30 - 300 = 750, so the right edge sits 30 px in; y =
        // 252 - 72 = 180 for a 72 px status bar.
        return generateFloatingWindowParams(context, floatWindowView, Gravity.START | Gravity.TOP,
                screenWidth - marginRightX - floatWindowView.getViewWidth(), defaultY - statusBarHeight);
    }
}
