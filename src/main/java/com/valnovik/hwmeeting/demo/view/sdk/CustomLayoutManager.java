/*
 * A vertical LinearLayoutManager that scales each vertical scroll step by a ratio. It reports the
 * caller's full distance as used whenever the scaled step went through in full.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可调整滑动速度的纵向列表布局。
 */
public class CustomLayoutManager extends LinearLayoutManager {
    /**
     * 1 keeps normal speed; below 1 slows scrolling, above 1 speeds it up.
     */
    private double speedRatio = 1;

    public CustomLayoutManager(Context context) {
        super(context);
    }

    public void setSpeedRatio(double speedRatio) {
        this.speedRatio = speedRatio;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy((int) (speedRatio * dy), recycler, state);
        // With ratio 0.5 and dy 100, the list is asked to move 50. If it moves 50, 100 is
        // returned, so RecyclerView sees the whole gesture as used. If an edge stops it at 30, 30
        // is returned, so the stop is reported. The int cast rounds toward zero, e.g. 0.5 × 3 asks
        // for 1.
        return scrolled == (int) (speedRatio * dy) ? dy : scrolled;
    }
}
