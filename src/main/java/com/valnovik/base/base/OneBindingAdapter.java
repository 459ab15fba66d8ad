/*
 * Binds a list to a RecyclerView in which every row inflates the same data-binding layout. Each
 * holder gets one debounced click handler on its root. At click time the handler looks up the
 * holder's current position in the inherited data list and passes the item and index to the
 * registered listener. Item ids are the positions themselves.
 */
package com.valnovik.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.ClickUtils;

/**
 * T：数据实体Bean类
 */
@Deprecated
public class OneBindingAdapter<T> extends BaseBindingAdapter<T, BaseViewHolder> {

    private OnItemClickListener<T> listener;

    public OneBindingAdapter(Context context, int layoutId, int varId) {
        super(context, layoutId, varId);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToParent is false because the RecyclerView adds the row view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), layoutId, viewGroup, false);
        BaseViewHolder holder = new BaseViewHolder(binding);
        // The handler is attached once per holder and not on each bind, so the position must be
        // read when the click happens.
        bindItemClickListener(binding, holder);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so row 3 has id 3.
        return position;
    }

    /**
     * 绑定item的点击事件回调
     *
     * @param binding  View binding
     * @param holder   View holder
     */
    protected void bindItemClickListener(ViewDataBinding binding, BaseViewHolder holder) {
        // ClickUtils' global debouncing drops rapid repeated clicks, so one tap cannot fire the
        // listener twice.
        ClickUtils.applyGlobalDebouncing(binding.getRoot(), v -> {
            // The listener is read when the click happens, so setting it after holders exist still
            // takes effect.
            if (listener != null) {
                // The adapter position is read from the holder at click time. The bound check skips clicks on
                // a row whose item was removed after binding.
                int itemIndex = holder.getAdapterPosition();
                if (itemIndex >= 0 && itemIndex < data.size()) {
                    T data1 = data.get(itemIndex);
                    listener.onItemClick(data1, itemIndex);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T t, int position);
    }

}
