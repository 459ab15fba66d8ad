/*
 * Lists a channel's sub-items by SubscribeSubBean id and name. It builds SubscribeSubViewHolder
 * rows, which the base adapter fills as SubscribeViewHolder.
 */
package com.valnovik.module.news.adapter;

import android.content.Context;
import android.view.View;

import com.valnovik.module.news.SubscribeSubViewHolder;
import com.valnovik.module.news.bean.SubscribeSubBean;

/**
 * 已订阅频道的子项
 */
public class SubscribeSubAdapter extends BaseSubscribeAdapter<SubscribeSubBean> {

    public SubscribeSubAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getId(SubscribeSubBean item) {
        return item.id;
    }

    @Override
    protected String getName(SubscribeSubBean item) {
        return item.name;
    }

    @Override
    protected SubscribeViewHolder createViewHolder(View view) {
        // The returned holder must extend SubscribeViewHolder, because the base class binds its
        // tvName and ivIcon.
        return new SubscribeSubViewHolder(view);
    }
}
