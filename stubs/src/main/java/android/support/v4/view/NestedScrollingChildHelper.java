/*
 * Stand-in for the pre-AndroidX support library's NestedScrollingChildHelper, which the smart refresh layout
 * (io.github.scwang90 refresh-* 2.0.6, built against the support library) creates for its nested scrolling; the app is on
 * AndroidX, so this is the AndroidX helper.
 */
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {

    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
