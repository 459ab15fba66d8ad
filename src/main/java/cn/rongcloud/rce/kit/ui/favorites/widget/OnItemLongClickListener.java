package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.view.View;

/**
 * A long press on a row of the favorites list.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
