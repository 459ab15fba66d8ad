/*
 * Hosts a FontSizeFragment, built through its newInstance factory, inside the fl_container view of
 * activity_font_size. setStatusBarStyle gives the status bar the c_F7F7F7 colour with dark icons
 * and fits the layout to the system windows, so content starts below the bar.
 */
package com.valnovik.module.mine.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.module.mine.R;

public class FontSizeActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);

        // Only on first creation, so a fragment restored after recreation is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, FontSizeFragment.newInstance())
                    .commit();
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
