/*
 * Shows the activity_book_choice_meeting layout under a light grey status bar with dark status
 * icons, and closes when onBack is called.
 */
package com.valnovik.hwmeeting.ui;

import android.os.Bundle;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseActivity;
import com.valnovik.hwmeeting.R;

public class BookChoiceMeetingActivity extends BaseActivity {

    @Override
    protected void setStatusBarStyle() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.c_F7F7F7)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_choice_meeting);
    }

    /**
     * It is public and takes a View, so a layout can bind it through an android:onClick attribute.
     */
    public void onBack(View v){
        finish();
    }

}
