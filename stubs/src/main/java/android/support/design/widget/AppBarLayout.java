/*
 * Stand-in for the support library's android.support.design.widget.AppBarLayout (not served; the app is on AndroidX). The served
 * SmartRefreshLayout 2.0.6 is built against the support library and names it; it is looked for inside a CoordinatorLayout, which no AndroidX view is.
 */
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    public int getTotalScrollRange() {
        return 0;
    }
}
