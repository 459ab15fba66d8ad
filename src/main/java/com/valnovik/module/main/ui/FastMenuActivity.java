/*
 * Hosts one FastMenuFragment under a transparent status bar. The start method passes an int
 * through the router, and the activity hands its full intent extras to the fragment as arguments.
 */
package com.valnovik.module.main.ui;

import android.content.Context;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.component.router.RouterManager;
import com.valnovik.module.main.R;

public class FastMenuActivity extends BaseBaseActivity {

    /**
     * The caller's value is stored under the key "from", and onCreate forwards it unchanged inside
     * the extras.
     */
    public static void start(Context fromContext, int from) {
        Bundle args = new Bundle();
        args.putInt("from", from);
        RouterManager.goActivity(fromContext, FastMenuActivity.class, args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_menu);

        // Only on first creation, so a fragment restored after recreation is kept.
        if (savedInstanceState == null) {
            FastMenuFragment fastMenuFragment = new FastMenuFragment();
            fastMenuFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fastMenuFragment)
                    .commit();
        }
    }

    @Override
    protected void setStatusBarStyle() {
        // Status-bar text and icons are drawn dark, since the bar itself is transparent over the
        // content.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }
}
