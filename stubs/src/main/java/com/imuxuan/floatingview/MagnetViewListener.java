/*
 * Stand-in for FloatingView's com.imuxuan.floatingview.MagnetViewListener (not served): told when
 * the floating view is removed or clicked.
 */
package com.imuxuan.floatingview;

public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
