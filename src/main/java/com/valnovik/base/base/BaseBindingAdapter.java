/*
 * Holds a list of items for a RecyclerView and binds each row through data binding.
 * onBindViewHolder stores the row's position on the holder and sets the item as binding variable
 * varId. Subclasses create holders from layoutId. The adapter owns its data list: setData,
 * addData, removeData and updateData change it and then send the matching RecyclerView
 * notification, so the view stays in step with the list.
 */
package com.valnovik.base.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter<H> {

    protected final Context context;
    /**
     * The lists passed to setData and addData are copied into this list, not kept.
     */
    protected final List<T> data = new ArrayList<>();
    protected final int layoutId;
    protected final int varId;

    public BaseBindingAdapter(Context context, int layoutId, int varId) {
        this.context = context;
        this.layoutId = layoutId;
        this.varId = varId;
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        // The position is kept on the holder so that subclass click handlers can find the item
        // later.
        holder.setItemIndex(position);
        holder.getBinding().setVariable(varId, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 设置数据
     *
     * @param list       数据集合
     */
    public void setData(List<T> list) {
        data.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     *
     * @param list 数据集合
     */
    public void addData(List<T> list) {
        if (list != null && list.size() > 0) {
            // The start index is read before addAll. With 5 items and 3 added, the inserts are
            // reported at 5 with a count of 3.
            int startIndex = getItemCount();
            data.addAll(list);
            notifyItemRangeInserted(startIndex, list.size());
        }
    }

    /**
     * 移除数据
     *
     * @param position 数据位置
     */
    public void removeData(int position) {
        // Positions at or past the end are ignored.
        if (getItemCount() > position) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * 更新数据
     *
     * @param t  新的对象
     * @param position 数据位置
     */
    public void updateData(T t, int position) {
        // A null item or a position past the end changes nothing.
        if (t != null && getItemCount() > position) {
            data.set(position, t);
            notifyItemChanged(position);
        }
    }

}
