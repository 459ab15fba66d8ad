/*
 * Stand-in for the pre-AndroidX support library's ViewCompat, which the smart refresh layout
 * (io.github.scwang90 refresh-* 2.0.6, built against the support library) calls; the app is on
 * AndroidX, so this forwards to the AndroidX ViewCompat (its static methods are inherited).
 */
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {

    protected ViewCompat() {
    }
}
