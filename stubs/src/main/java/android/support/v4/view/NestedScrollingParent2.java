/*
 * Stand-in for the support library's android.support.v4.view.NestedScrollingParent2 (not served;
 * the app is on AndroidX). The served SmartRefresh TwoLevelHeader 2.0.6 is built against the support
 * library and names it as an interface it implements; nothing calls it through this type.
 */
package android.support.v4.view;

public interface NestedScrollingParent2 extends NestedScrollingParent {
}
