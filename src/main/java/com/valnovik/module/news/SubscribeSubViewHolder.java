/*
 * Subclass of SubscribeViewHolder that overrides both item callbacks with empty bodies, so the
 * parent's versions of onItemFinish and onItemSelected never run for these holders.
 */
package com.valnovik.module.news;

import android.view.View;

import com.valnovik.module.news.adapter.SubscribeViewHolder;

public class SubscribeSubViewHolder extends SubscribeViewHolder {

    public SubscribeSubViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onItemFinish() {
    }

    @Override
    public void onItemSelected() {
    }
}
