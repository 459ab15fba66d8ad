/*
 * Full-screen host activity that shows a picture-view fragment built from the intent's extras.
 */
package com.valnovik.module.contacts.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.module.contacts.R;

public class ContactsPictureViewActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_picture_view);

        // Adds the fragment only on first creation; after recreation, the fragment manager
        // restores it, so adding again would duplicate it.
        if (savedInstanceState == null && getIntent()!=null){
            ContactsPictureViewFragment contactsPictureViewFragment = ContactsPictureViewFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,contactsPictureViewFragment).commit();
        }
    }

    @Override
    protected void setStatusBarStyle() {
        // Draws full screen with light status-bar icons.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarDarkFont(false)
                .init();
    }
}
