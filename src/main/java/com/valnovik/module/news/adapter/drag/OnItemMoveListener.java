/*
 * Implemented by the adapter to apply a drag move between two adapter positions.
 */
package com.valnovik.module.news.adapter.drag;

public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
