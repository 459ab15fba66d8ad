/*
 * Stand-in for the support library's android.support.v4.app.FragmentManager (not served; the app is on AndroidX). The served
 * SmartRefresh ClassicsHeader 2.0.6 is built against the support library and names it; only reached through a support FragmentActivity, which no activity here is.
 */
package android.support.v4.app;

import java.util.List;

public abstract class FragmentManager {
    public abstract List<Fragment> getFragments();
}
