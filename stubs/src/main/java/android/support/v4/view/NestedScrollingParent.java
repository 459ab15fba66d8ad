/*
 * Stand-in for the pre-AndroidX support library's NestedScrollingParent, which the smart refresh layout
 * (io.github.scwang90 refresh-* 2.0.6, built against the support library) implements; the app is on
 * AndroidX, so this is the AndroidX interface under the old name.
 */
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
