/*
 * Stand-in for the pre-AndroidX support library's ContextCompat, which the smart refresh layout
 * (io.github.scwang90 refresh-* 2.0.6, built against the support library) calls; the app is on
 * AndroidX, so this forwards to the AndroidX ContextCompat (its static methods are inherited).
 */
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {

    protected ContextCompat() {
    }
}
