/*
 * Hosts a SettingFragment inside the container view of activity_setting2. Its status bar matches
 * FontSizeActivity, with the c_F7F7F7 colour, dark icons and fitsSystemWindows, so the layout is
 * padded below the status bar instead of drawing under a transparent one as in AboutActivity.
 */
package com.valnovik.module.mine.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.module.mine.R;

/**
 * 设置
 */
public class SettingActivity extends BaseBaseActivity {

    /**
     * The fragment is added on first creation only, so a fragment restored after recreation is
     * kept.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting2);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingFragment()).commit();
        }
    }

    @Override
    protected void setStatusBarStyle() {
        //启动状态栏声明
        ImmersionBar.with(this)
                .statusBarColor(R.color.c_F7F7F7)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }
}
