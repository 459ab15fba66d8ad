package cn.rongcloud.base;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;

/**
 * The base of the RCE screens that draw their own top: no action bar, a transparent status bar
 * with dark text.
 */
public class BaseNoActionbarActivity extends BaseBaseActivity {

    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void setStatusBarStyle() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }
}
