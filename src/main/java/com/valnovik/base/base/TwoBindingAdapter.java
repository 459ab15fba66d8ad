/*
 * Shows a two-level list in which each parent row holds a nested OneBindingAdapter for that row's
 * sub list. Every parent holder creates its own child adapter once and keeps it. On each bind,
 * that child adapter is given the parent item's sub list and published to the parent layout. A
 * click on a child row is forwarded with the child item, the parent row position and the child
 * position.
 */
package com.valnovik.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.base.bean.TwoBindingBean;

/**
 * T：数据实体Bean类, K:子列表数据bean
 */
@Deprecated
public class TwoBindingAdapter<T extends TwoBindingBean<K>, K> extends BaseBindingAdapter<T, TwoViewHolder<T, K>> {

    private OnItemClickListener<K> listener;

    /**
     * subLayoutId and subVarId configure each child adapter; adapterVarId is the binding key under
     * which the child adapter is set on the parent layout.
     */
    private final int subLayoutId;
    private final int subVarId;
    private final int adapterVarId;

    public TwoBindingAdapter(Context context,
                             int layoutId,      //item的父layout
                             int adapterVarId,  //item的父adapter的Bindingkey
                             int varId,         //item的Bindingkey
                             int subLayoutId,   //item的子layout
                             int subVarId) {    //item的子adapter的Bindingkey
        super(context, layoutId, varId);
        this.subLayoutId = subLayoutId;
        this.adapterVarId = adapterVarId;
        this.subVarId = subVarId;
    }

    @NonNull
    @Override
    public TwoViewHolder<T, K> onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), layoutId, viewGroup, false);
        TwoViewHolder<T, K> holder = new TwoViewHolder<>(binding);
        // One child adapter per parent holder, reused when the holder is rebound to another parent
        // item.
        OneBindingAdapter<K> adapter = new OneBindingAdapter<>(context, subLayoutId, subVarId);
        // Child ids are child positions, taken from OneBindingAdapter.getItemId.
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener((k, position) -> {
            if (listener != null) {
                // The parent position is read at click time, so tapping the third child in the
                // second parent row reports (k, 1, 2).
                listener.onItemClick(k, holder.getAdapterPosition(), position);
            }
        });
        holder.setAdapter(adapter);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TwoViewHolder<T, K> holder, int position) {
        super.onBindViewHolder(holder, position);
        OneBindingAdapter<K> adapter = holder.getAdapter();
        // Replaces the child data with this parent's sub list, because a recycled holder may still
        // show another parent's children.
        adapter.setData(data.get(position).getSubList());
        holder.setItemIndex(position);
        // Set on every bind, after the new sub list is in place.
        holder.getBinding().setVariable(adapterVarId, adapter);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener<K> listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener<K> {
        void onItemClick(K k, int parentPosition, int position);
    }

}
