/*
 * Stand-in for the pre-AndroidX support library's ScrollingView, which the smart refresh layout
 * (io.github.scwang90 refresh-* 2.0.6, built against the support library) tests its content against; the app is on
 * AndroidX, so this AndroidX views don't implement.
 */
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
