/*
 * Each layout pass detaches every child and places the items again from the first. It tracks a
 * cursor (x, y), the tallest item on the current line and the count of lines used; with
 * auto-measure on, the RecyclerView can size itself to the result.
 */
package cn.rongcloud.rce.kit.ui.util.lsit;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right, wrapping to a new line when the next one does not fit. With a
 * line count limit, items past the last allowed line are not shown.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int lineCountLimit = Integer.MAX_VALUE;

    public void setLineCountLimit(int lineCountLimit) {
        this.lineCountLimit = lineCountLimit;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (x + w > right && x > left) {
                if (++lines > lineCountLimit) {
                    // The view was fetched but never added, so it goes back to the recycler; with
                    // a limit of 1, the third item above and every item after it are dropped.
                    recycler.recycleView(child);
                    break;
                }
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            addView(child);
            layoutDecoratedWithMargins(child, x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
