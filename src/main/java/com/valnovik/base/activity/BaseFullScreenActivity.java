/*
 * Implements the status-bar styling hook with ImmersionBar: content is full screen and both the
 * status and navigation bars are hidden.
 */
package com.valnovik.base.activity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 沉浸式的全屏页面。不含标题栏。
 */
public abstract class BaseFullScreenActivity extends BaseBaseActivity {


    @Override
    protected void setStatusBarStyle() {
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)  //隐藏状态栏、导航栏
                .init();
    }
}
