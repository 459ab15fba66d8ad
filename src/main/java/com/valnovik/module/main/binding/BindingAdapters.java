/*
 * Lets a layout set a tabDrawable attribute on a TabIndicatorItemView: the adapter hands whatever
 * Drawable the binding expression yields straight to the view's setTabDrawable.
 */
package com.valnovik.module.main.binding;

import android.graphics.drawable.Drawable;

import androidx.databinding.BindingAdapter;

import com.valnovik.module.main.widget.TabIndicatorItemView;

public class BindingAdapters {
    /**
     * Tab栏图标
     *
     * @param tabIndicatorItemView {@link TabIndicatorItemView}
     * @param tabDrawable          {@link TabIndicatorItemView#setTabDrawable(Drawable)}图标
     */
    @BindingAdapter("tabDrawable")
    public static void tabDrawable(TabIndicatorItemView tabIndicatorItemView, Drawable tabDrawable) {
        tabIndicatorItemView.setTabDrawable(tabDrawable);
    }
}
