package com.valnovik.module.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.news.R;
import com.valnovik.module.news.adapter.drag.OnDragVHListener;

/**
 * A channel of the subscription editor: its name and its icon (remove or add, shown while editing).
 * A dragged channel is lifted until it is dropped.
 */
public class SubscribeViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

    public final TextView tvName;
    public final ImageView ivIcon;

    public SubscribeViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        ivIcon = itemView.findViewById(R.id.iv_icon);
    }

    @Override
    public void onItemSelected() {
        itemView.setScaleX(1.1f);
        itemView.setScaleY(1.1f);
    }

    @Override
    public void onItemFinish() {
        itemView.setScaleX(1f);
        itemView.setScaleY(1f);
    }
}
