/*
 * Row holder that also carries the child OneBindingAdapter built for it, so TwoBindingAdapter can
 * refill and reuse that adapter on each rebind.
 */
package com.valnovik.base.base;

import androidx.databinding.ViewDataBinding;

public class TwoViewHolder<T, K> extends BaseViewHolder {

    private OneBindingAdapter<K> adapter;

    public TwoViewHolder(ViewDataBinding binding) {
        super(binding);
    }

    public void setAdapter(OneBindingAdapter<K> adapter) {
        this.adapter = adapter;
    }

    public OneBindingAdapter<K> getAdapter() {
        return adapter;
    }

}
