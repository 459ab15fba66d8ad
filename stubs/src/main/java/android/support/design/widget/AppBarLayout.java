/*
 * Stand-in for the pre-AndroidX support library's AppBarLayout, which the smart refresh layout
 * (io.github.scwang90 refresh-* 2.0.6, built against the support library) looks for inside a CoordinatorLayout content; the app is on
 * AndroidX, so this class exists for that test; AndroidX app bars are not of it.
 */
package android.support.design.widget;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                (appBarLayout, offset) -> listener.onOffsetChanged(this, offset));
    }
}
