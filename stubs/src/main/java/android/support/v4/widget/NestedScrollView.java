/*
 * Stand-in for the pre-AndroidX support library's NestedScrollView, which the smart refresh layout
 * (io.github.scwang90 refresh-* 2.0.6, built against the support library) tests its content against; the app is on
 * AndroidX, so this class exists for those tests; AndroidX views are not of it.
 */
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }
}
