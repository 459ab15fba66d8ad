package com.valnovik.base.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.manager.AppSettingManager;
import com.valnovik.base.manager.SPDataManager;

/**
 * 所有页面的基类：应用保存的字体缩放、夜间模式、灰色模式，并设置状态栏样式。
 */
public abstract class BaseBaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        float fontScale = getFontScale(newBase);
        Configuration configuration = newBase.getResources().getConfiguration();
        if (configuration.fontScale != fontScale) {
            Configuration scaled = new Configuration(configuration);
            scaled.fontScale = fontScale;
            newBase = newBase.createConfigurationContext(scaled);
        }
        super.attachBaseContext(newBase);
    }

    /**
     * 页面使用的字体缩放，默认为设置里保存的值
     */
    protected float getFontScale(Context context) {
        return SPDataManager.getInstance().getFontScale(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppSettingManager.getInstance().configNightMode(this);
        super.onCreate(savedInstanceState);
        AppSettingManager.getInstance().configGrayMode(this);
        setStatusBarStyle();
    }

    /**
     * 状态栏样式：默认白底深色字
     */
    protected void setStatusBarStyle() {
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }
}
