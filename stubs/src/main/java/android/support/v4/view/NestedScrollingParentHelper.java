/*
 * Stand-in for the support library's android.support.v4.view.NestedScrollingParentHelper (not served; the app is on AndroidX). The served
 * SmartRefreshLayout 2.0.6 is built against the support library and names it; forwards to AndroidX.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public class NestedScrollingParentHelper {
    private final androidx.core.view.NestedScrollingParentHelper helper;

    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        helper = new androidx.core.view.NestedScrollingParentHelper(viewGroup);
    }

    public void onNestedScrollAccepted(View child, View target, int axes) {
        helper.onNestedScrollAccepted(child, target, axes);
    }

    public int getNestedScrollAxes() {
        return helper.getNestedScrollAxes();
    }

    public void onStopNestedScroll(View target) {
        helper.onStopNestedScroll(target);
    }
}
