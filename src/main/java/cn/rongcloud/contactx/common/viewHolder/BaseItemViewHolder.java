package cn.rongcloud.contactx.common.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a contacts list that shows one value.
 */
public abstract class BaseItemViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void update(T value);
}
