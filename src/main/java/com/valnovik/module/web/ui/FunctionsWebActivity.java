/*
 * Subclass of MainWebActivity that restyles the status and title bars and moves the page's
 * full-screen custom views into a separate frame. When the web content shows a custom view, the
 * chrome callback hides the title bar, puts the view into the fl_custom frame and switches to
 * landscape. Hiding it reverses each step and reapplies the normal bar styling through
 * setStatusBar.
 */
package com.valnovik.module.web.ui;

import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.component.web.callback.WebChromeCustomViewCallBack;
import com.valnovik.module.web.R;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class FunctionsWebActivity extends MainWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed after super.onCreate so the inherited webView and titleBar are already in
        // place.
        setWebChromeCustomCallBack();
        // The parent's onCreate already calls setStatusBar, which dispatches to this override, so
        // this call applies the same styling a second time.
        setStatusBar();

    }

    @Override
    public void setStatusBar() {
        if (showTitleBar) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(android.R.color.white)
                    .statusBarDarkFont(true)
                    .init();
            titleBar.setTitleBarBackground(android.R.color.white);
            titleBar.setTitleColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));
            titleBar.setBackImage(R.mipmap.back_arrow_black);
            titleBar.setLeftCloseImage(R.mipmap.close_arrow_black);
        } else {
            if (hideStatusBar) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.transparent)
                        .init();
            } else {
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(android.R.color.black)
                        .statusBarDarkFont(false)
                        .init();
            }
        }


    }

    /**
     * flCustom is looked up once and captured by both callbacks. removeAllViews on hide empties
     * the frame, so the next show starts from an empty container.
     */
    private void setWebChromeCustomCallBack() {
        FrameLayout flCustom = findViewById(R.id.fl_custom);
        webView.webChromeClient.setWebChromeCustomViewCallBack(new WebChromeCustomViewCallBack() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                setCustomStatusBar(true);
                titleBar.setVisibility(View.GONE);
                flCustom.setVisibility(View.VISIBLE);
                flCustom.addView(view);
            }

            @Override
            public void onHideCustomView() {
                setCustomStatusBar(false);
                titleBar.setVisibility(View.VISIBLE);
                flCustom.setVisibility(View.GONE);
                flCustom.removeAllViews();
            }
        });

    }


    private void setCustomStatusBar(boolean isFullScreen) {
        if (isFullScreen) {//隐藏状态栏，横屏显示
            // The second request replaces the first, leaving sensor landscape, which follows the
            // device between both landscape directions.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .transparentStatusBar()
                    .fitsSystemWindows(false)
                    .init();
        } else {//显示状态栏，竖屏显示
            // Going back to portrait and rerunning setStatusBar undoes the transparent,
            // non-fitting bar set in the other branch.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setStatusBar();
        }
    }

    private void setTaskDescription(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityManager.TaskDescription taskDes = new ActivityManager.TaskDescription(title, 0);
            setTaskDescription(taskDes);
        } else {
            ActivityManager.TaskDescription taskDes = new ActivityManager.TaskDescription(title, null);
            setTaskDescription(taskDes);
        }
    }
}
