package com.valnovik.component.statistics.click;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Counts the clicks of one activity: every click listener in its window is wrapped (again after
 * each layout, for views added later) so that a click goes to {@link ClickStatistics} first.
 */
public class ClickListenerHook {

    public Activity activity;
    private View decorView;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::hook;

    public ClickListenerHook(Activity activity) {
        this.activity = activity;
        decorView = activity.getWindow().getDecorView();
        hook();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void hook() {
        if (decorView != null) {
            HookUtil.hookViews(decorView, view -> ClickStatistics.click(view, activity));
        }
    }

    public void removeActivity(Activity activity) {
        if (this.activity == activity && decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            decorView = null;
        }
    }
}
