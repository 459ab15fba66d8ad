package com.valnovik.module.mine.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.module.mine.R;

/**
 * 关于
 */
public class AboutActivity extends BaseBaseActivity {

    /**
     * The fragment is added on first creation only, so after recreation the restored fragment is
     * kept.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new AboutFragment())
                    .commit();
        }
    }

    /**
     * Transparent bar with dark icons; without fitsSystemWindows the content draws beneath it.
     */
    @Override
    protected void setStatusBarStyle() {
        //启动状态栏声明
        ImmersionBar.with(this)
                .transparentStatusBar() //透明状态栏
                .statusBarDarkFont(true)
                .init();
    }

}
