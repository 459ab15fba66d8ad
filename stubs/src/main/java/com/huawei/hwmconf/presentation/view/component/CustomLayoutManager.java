package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the meeting SDK's CustomLayoutManager (vendor AAR, not served): a vertical list
 * whose scrolling is scaled by the speed ratio.
 */
public class CustomLayoutManager extends LinearLayoutManager {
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
        return scrolled == (int) (speedRatio * dy) ? dy : scrolled;
    }
}
