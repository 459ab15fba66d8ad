/*
 * Stand-in for the IM kit's row provider (io.rong.imkit.widget.adapter.IViewProvider): decides
 * whether it draws an item, makes its row view and binds it.
 */
package io.rong.imkit.widget.adapter;

import android.view.ViewGroup;

import java.util.List;

public interface IViewProvider<T> {
    boolean isItemViewType(T item);

    ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(ViewHolder holder, T item, int position, List<T> list, IViewProviderListener<T> listener);
}
