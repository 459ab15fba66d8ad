/*
 * Lays out items left to right and wraps to a new row when the next item would go past the
 * RecyclerView's width, like flowing text. Each layout pass scraps the current views and lays out
 * every item from position 0. No scrolling methods are overridden. Auto-measure lets the
 * RecyclerView size itself to the resulting rows.
 */
package com.valnovik.module.news.adapter.manager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    //新加的child view如何展示
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    //重新计算每个child view的位置,并展示
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.detachAndScrapAttachedViews(recycler); // 将当前显示的view全部分离并放入scrap缓存
        int count = getItemCount();
        // sumWidth is the right edge of the current row, margins included; lineHeight is the
        // tallest item in that row; offsetY is the top of that row.
        int sumWidth = 0;
        int lineHeight = 0;
        int offsetY = 0;
        for (int i = 0; i < count; i++) {
            View itemView = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            addView(itemView);//将每个view添加到容器，后面的itemView会在前面的ItemView之后绘制
            measureChildWithMargins(itemView, 0, 0);
            int viewWidthUse = getDecoratedMeasuredWidth(itemView) + lp.leftMargin + lp.rightMargin;
            int viewHeightUse = getDecoratedMeasuredHeight(itemView) + lp.topMargin + lp.bottomMargin;
            sumWidth += viewWidthUse;
            // Example with width 300: items 120, 120 and 100 wide give sumWidth 120, 240 and 340.
            // The third item exceeds 300, so it starts a new row at x 0 and sumWidth resets to
            // 100.
            if (sumWidth <= getWidth()) {
                layoutDecorated(itemView, //view
                        sumWidth - viewWidthUse + lp.leftMargin,//left
                        offsetY + lp.topMargin,//top
                        sumWidth - lp.rightMargin,//right
                        offsetY + viewHeightUse - lp.bottomMargin);//bottom
                lineHeight = Math.max(lineHeight, viewHeightUse);
            } else {
                // The next row starts below the tallest item of the previous one. An item wider
                // than the whole width still gets its own row and is not shrunk.
                offsetY += lineHeight;
                layoutDecorated(itemView, //view
                        lp.leftMargin,              //left
                        offsetY + lp.topMargin,     //top
                        viewWidthUse - lp.rightMargin,//right
                        offsetY + viewHeightUse - lp.bottomMargin);//bottom
                sumWidth = viewWidthUse;
                lineHeight = viewHeightUse;
            }
        }
    }

    //使用自动测量
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
