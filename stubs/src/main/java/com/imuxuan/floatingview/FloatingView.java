/*
 * Stand-in for FloatingView's com.imuxuan.floatingview.FloatingView (not served): the one floating
 * button of the app. add() puts it at the right edge of the top activity's content, remove() takes
 * it away and tells the listener.
 */
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;

public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView view;
    private MagnetViewListener listener;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView add() {
        if (view != null) {
            return this;
        }
        // Here the stub finds its container itself, the content frame of the current top activity.
        // The library instead adds the view to the container given through attach(activity).
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return this;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        int size = Math.round(56 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        params.bottomMargin = size * 2;
        view = new FloatingMagnetView(activity);
        view.setMagnetViewListener(listener);
        content.addView(view, params);
        return this;
    }

    public FloatingView remove() {
        if (view != null) {
            FloatingMagnetView removed = view;
            view = null;
            if (removed.getParent() instanceof ViewGroup) {
                ((ViewGroup) removed.getParent()).removeView(removed);
            }
            removed.onRemove();
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener magnetViewListener) {
        listener = magnetViewListener;
        if (view != null) {
            view.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    public FloatingMagnetView getView() {
        return view;
    }
}
