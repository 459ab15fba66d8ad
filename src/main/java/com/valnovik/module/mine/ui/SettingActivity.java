/*
 * Hosts the settings screen. It sets the activity_setting2 layout, places a new SettingFragment in
 * container, and colors the status bar with dark text and system window fitting.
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting2);

        // Uses replace, so a single fragment remains in container after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingFragment()).commit();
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
