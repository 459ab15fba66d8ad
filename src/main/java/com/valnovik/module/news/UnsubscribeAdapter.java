/*
 * Subclass of SubscribeAdapter that overrides only the holder factory, giving every holder it
 * creates the news_subscribe_add image on its icon view.
 */
package com.valnovik.module.news;

import android.content.Context;
import android.view.View;

import com.valnovik.module.news.adapter.SubscribeAdapter;
import com.valnovik.module.news.adapter.SubscribeViewHolder;

//待订阅适配器
public class UnsubscribeAdapter extends SubscribeAdapter {

    public UnsubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    protected SubscribeViewHolder createViewHolder(View view) {
        SubscribeViewHolder viewHolder = new SubscribeViewHolder(view);
        // The icon is set once when the holder is created, so rows show it unless later binding
        // code replaces it.
        viewHolder.ivIcon.setImageResource(R.mipmap.news_subscribe_add);
        return viewHolder;
    }

}
