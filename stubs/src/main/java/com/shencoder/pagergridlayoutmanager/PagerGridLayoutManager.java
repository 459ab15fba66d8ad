/*
 * Stand-in for PagerGridLayoutManager's com.shencoder.pagergridlayoutmanager
 * .PagerGridLayoutManager (not served): lays items out in pages of rows x columns cells, pages
 * side by side (HORIZONTAL) or one under another (VERTICAL), scrolls by drag and settles on a
 * whole page (a fling moves one page on). The listener hears the page count and each page change.
 * Without a fixed height, a page is as high as rows times the first item's height with its margins.
 */
package com.shencoder.pagergridlayoutmanager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public interface PagerChangedListener {
        void onPagerCountChanged(int pagerCount);

        void onPagerIndexSelected(int prePagerIndex, int currentPagerIndex);
    }

    private final int rows;
    private final int columns;
    private final int orientation;
    private final boolean reverseLayout;
    private PagerChangedListener pagerChangedListener;
    private RecyclerView recyclerView;
    private int offset;
    private int pagerCount = -1;
    private int pagerIndex;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this(rows, columns, orientation, false);
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation, boolean reverseLayout) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    public void setPagerChangedListener(PagerChangedListener listener) {
        pagerChangedListener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int velocity = orientation == HORIZONTAL ? velocityX : velocityY;
                int page = Math.round(offset / (float) pageSize()) + Integer.signum(velocity) * (reverseLayout ? -1 : 1);
                settleOn(page);
                return true;
            }
        });
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.setOnFlingListener(null);
        recyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && pageSize() > 0 && offset % pageSize() != 0) {
            settleOn(Math.round(offset / (float) pageSize()));
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            measure(first, (width - getPaddingLeft() - getPaddingRight()) / columns, -1);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) first.getLayoutParams();
            int row = getDecoratedMeasuredHeight(first) + lp.topMargin + lp.bottomMargin;
            int wanted = row * rows + getPaddingTop() + getPaddingBottom();
            recycler.recycleView(first);
            height = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST ? Math.min(height, wanted) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = pageCount(state.getItemCount());
        offset = Math.max(0, Math.min(offset, (count - 1) * pageSize()));
        fill(recycler, state.getItemCount());
        if (count != pagerCount) {
            pagerCount = count;
            if (pagerChangedListener != null) {
                pagerChangedListener.onPagerCountChanged(count);
            }
        }
        updatePagerIndex();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (pageCount(state.getItemCount()) - 1) * pageSize());
        int moved = reverseLayout ? -delta : delta;
        int target = Math.max(0, Math.min(max, offset + moved));
        int consumed = target - offset;
        offset = target;
        fill(recycler, state.getItemCount());
        updatePagerIndex();
        return reverseLayout ? -consumed : consumed;
    }

    private void settleOn(int page) {
        if (recyclerView == null || pageSize() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(page, pageCount(getItemCount()) - 1)) * pageSize();
        int distance = (target - offset) * (reverseLayout ? -1 : 1);
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    private void updatePagerIndex() {
        int index = pageSize() == 0 ? 0 : Math.round(offset / (float) pageSize());
        if (index != pagerIndex) {
            int previous = pagerIndex;
            pagerIndex = index;
            if (pagerChangedListener != null) {
                pagerChangedListener.onPagerIndexSelected(previous, index);
            }
        }
    }

    private int pageCount(int itemCount) {
        int perPage = rows * columns;
        return (itemCount + perPage - 1) / perPage;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageSize() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    /** Lays out the items that show at the current offset. */
    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        int cellWidth = pageWidth() / columns;
        int cellHeight = pageHeight() / rows;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return;
        }
        int perPage = rows * columns;
        for (int i = 0; i < itemCount; i++) {
            int page = i / perPage;
            int row = i % perPage / columns;
            int column = i % perPage % columns;
            int pageStart = page * pageSize() - offset;
            int left = orientation == HORIZONTAL ? pageStart + column * cellWidth : column * cellWidth;
            int top = orientation == VERTICAL ? pageStart + row * cellHeight : row * cellHeight;
            if (reverseLayout && orientation == HORIZONTAL) {
                left = pageWidth() - left - cellWidth;
            } else if (reverseLayout) {
                top = pageHeight() - top - cellHeight;
            }
            if (left + cellWidth <= 0 || left >= pageWidth() || top + cellHeight <= 0 || top >= pageHeight()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measure(view, cellWidth, cellHeight);
            layoutDecoratedWithMargins(view, getPaddingLeft() + left, getPaddingTop() + top,
                    getPaddingLeft() + left + cellWidth, getPaddingTop() + top + cellHeight);
        }
    }

    /** Measures a child to fill a cell; a height of -1 lets it choose its own. */
    private void measure(View view, int cellWidth, int cellHeight) {
        Rect insets = new Rect();
        calculateItemDecorationsForChild(view, insets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int usedWidth = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
        int usedHeight = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - usedWidth), View.MeasureSpec.EXACTLY),
                cellHeight < 0 ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        : View.MeasureSpec.makeMeasureSpec(Math.max(0, cellHeight - usedHeight), View.MeasureSpec.EXACTLY));
    }
}
