/*
 * Subclass of SubscribeSubAdapter whose holder factory builds SubscribeSubViewHolder instances,
 * each showing the news_subscribe_add image.
 */
package com.valnovik.module.news;

import android.content.Context;
import android.view.View;

import com.valnovik.module.news.adapter.SubscribeSubAdapter;

//待订阅适配器
public class UnsubscribeSubAdapter extends SubscribeSubAdapter {
    public UnsubscribeSubAdapter(Context context) {
        super(context);
    }

    @Override
    protected SubscribeSubViewHolder createViewHolder(View view) {
        // Using SubscribeSubViewHolder means these rows get its empty item-finish and
        // item-selected callbacks.
        SubscribeSubViewHolder viewHolder = new SubscribeSubViewHolder(view);
        viewHolder.ivIcon.setImageResource(R.mipmap.news_subscribe_add);
        return viewHolder;
    }
}
