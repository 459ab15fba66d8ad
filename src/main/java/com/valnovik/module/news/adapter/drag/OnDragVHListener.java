/*
 * Callbacks a view holder receives when a drag on it starts and ends.
 */
package com.valnovik.module.news.adapter.drag;

public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
