/*
 * Stand-in for the support library's android.support.v4.view.NestedScrollingParent (not served; the app is on AndroidX). The served
 * SmartRefreshLayout 2.0.6 is built against the support library and names it; the refresh layout implements it and nothing calls it through this type.
 */
package android.support.v4.view;

public interface NestedScrollingParent {
}
