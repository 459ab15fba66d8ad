/*
 * Stand-in for the support library's android.support.v4.view.NestedScrollingChild (not served; the app is on AndroidX). The served
 * SmartRefreshLayout 2.0.6 is built against the support library and names it; its views are checked for it, which no AndroidX view is.
 */
package android.support.v4.view;

public interface NestedScrollingChild {
}
