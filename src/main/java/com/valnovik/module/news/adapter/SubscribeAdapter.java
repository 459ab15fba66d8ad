/*
 * Shows subscribed channels by each SubscribeBean's id and name, with a plain SubscribeViewHolder
 * for every row.
 */
package com.valnovik.module.news.adapter;

import android.content.Context;
import android.view.View;

import com.valnovik.module.news.bean.SubscribeBean;

/**
 * 已订阅频道
 */
public class SubscribeAdapter extends BaseSubscribeAdapter<SubscribeBean> {

    public SubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getId(SubscribeBean item) {
        // The base adapter compares this id with the checked id to mark the selected row.
        return item.id;
    }

    @Override
    protected String getName(SubscribeBean item) {
        return item.name;
    }

    @Override
    protected SubscribeViewHolder createViewHolder(View view) {
        return new SubscribeViewHolder(view);
    }
}
