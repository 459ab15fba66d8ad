/*
 * Hosts a single fragment whose class name comes from the intent's "frag" extra. An optional
 * "data" bundle supplies the background color or resource, the status-bar font style and the
 * soft-input mode, and also becomes the fragment's arguments. These options are read before
 * super.onCreate, so statusBarDarkFont already holds the intent's value when the superclass
 * starts. On recreation, the fragment restored by the fragment manager is found by its tag instead
 * of being created again.
 */
package com.valnovik.base.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.R;
import com.valnovik.base.fragment.BaseFragment;

public class ContainerActivity extends BaseActivity {

    private Fragment fragment;
    private FrameLayout flRootContainer;
    private boolean statusBarDarkFont = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // -1 means "not supplied". For the color it is also the applied default: -1 as ARGB is
        // 0xFFFFFFFF, which is white.
        int backgroundColor = -1;
        int backgroundResource = -1;
        int softInputMode = -1;
        Bundle data = null;
        String frag = null;

        if (getIntent() != null) {
            data = getIntent().getBundleExtra("data");
            if (data != null) {
                backgroundColor = data.getInt("backgroundColor", -1);
                backgroundResource = data.getInt("backgroundResource", -1);
                statusBarDarkFont = data.getBoolean("statusBarDarkFont", true);
                softInputMode = data.getInt("softInputMode", -1);
            }
            frag = getIntent().getStringExtra("frag");
        }

        super.onCreate(savedInstanceState);

        // Only positive values are applied, so the default -1 keeps the window's own soft-input
        // mode.
        if (softInputMode > 0) {
            getWindow().setSoftInputMode(softInputMode);
        }

        setContentView(R.layout.activity_container);

        flRootContainer = findViewById(R.id.fl_root_container);
        // A positive resource wins over the color when both are supplied.
        if (backgroundResource > 0) {
            flRootContainer.setBackgroundResource(backgroundResource);
        } else {
            flRootContainer.setBackgroundColor(backgroundColor);
        }

        // A null savedInstanceState means first creation, so a new fragment is added. Otherwise
        // the fragment manager has already restored it.
        setFragment(savedInstanceState == null, frag, data);
    }

    private void setFragment(boolean isAdd, String frag, Bundle data) {
        if (frag == null) {
            throw new NullPointerException("frag at intent is null");
        } else if (isAdd) {
            // The class name is also used as the tag. That is how the restore branch finds the
            // same fragment after recreation.
            fragment = Fragment.instantiate(this, frag, data);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment, frag).commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(frag);
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(fragment).commit();
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes to the fragment first when it is a BaseFragment. A true return consumes the
        // press; otherwise the activity handles it normally.
        if (fragment == null || !(fragment instanceof BaseFragment) || !((BaseFragment) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void setStatusBarStyle() {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(statusBarDarkFont)
                .init();
    }


    public void setBackgroundColor(int color) {
        flRootContainer.setBackgroundColor(color);
    }

    public void setBackgroundResource(int resource) {
        flRootContainer.setBackgroundResource(resource);
    }
}
