/*
 * Wraps any search result object with the view type reported through getItemType, which a
 * multi-type list adapter uses to pick the provider that draws it.
 */
package com.valnovik.module.main.ui.search.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchResultMultiBean implements MultiItemEntity {
    public Object item;

    public int order;

    public int itemType;

    public SearchResultMultiBean() {
    }

    public SearchResultMultiBean(Object item, int itemType) {
        this.item = item;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
