/*
 * Supplies ItemTouchHelper with drag-only behaviour: items can be reordered but never swiped, and
 * long-press drag is off, so dragging must be started by calling the helper's startDrag. The
 * allowed drag directions depend on the RecyclerView's layout manager. Each accepted move is
 * forwarded to an adapter that implements OnItemMoveListener. View holders that implement
 * OnDragVHListener are told when a drag begins and when it ends.
 */
package com.valnovik.module.news.adapter.drag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.news.adapter.manager.FlowLayoutManager;

public class DragItemTouchCallback extends ItemTouchHelper.Callback {
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // 列表只能上下拖动，流式和网格布局可向四个方向拖动
        int dragFlags = 3;
        if (lm instanceof FlowLayoutManager || lm instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Zero swipe flags, together with isItemViewSwipeEnabled returning false, keep rows from
        // being swiped away.
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Holders of different view types never swap, so a drag can only reorder items among rows
        // of the same type.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Returning true tells ItemTouchHelper that the adapter moved the item; without a listener
        // adapter the move is refused.
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(
                    viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a non-idle state, meaning a drag has started, notifies the holder; the end of the
        // drag is reported through clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof OnDragVHListener) {
                ((OnDragVHListener) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag interaction is over, so the holder can react to the end of the drag.
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
