/*
 * Stand-in for the support library's android.support.v4.app.FragmentActivity (not served; the app is on AndroidX). The served
 * SmartRefresh ClassicsHeader 2.0.6 is built against the support library and names it; it checks its context for it, which no AndroidX activity is.
 */
package android.support.v4.app;

import android.app.Activity;

public abstract class FragmentActivity extends Activity {
    public abstract FragmentManager getSupportFragmentManager();
}
