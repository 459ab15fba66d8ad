/*
 * Wraps a Fragment together with an id, a tag and a layout value so it can serve as a multi-type
 * list item, with the layout value returned as the item's view type.
 */
package com.valnovik.module.home.bean;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description:首页 Fragment 封装 Bean 实体类
 */
public class HomeChildFragmentBean implements MultiItemEntity {

    public String id;
    public Fragment fragment;
    public String tag;
    public int layout;


    public HomeChildFragmentBean(String id, Fragment fragment, String tag, int layout) {
        this.id = id;
        this.fragment = fragment;
        this.tag = tag;
        this.layout = layout;
    }


    /**
     * Without a layout argument, the item type becomes -1.
     */
    public HomeChildFragmentBean(String id, Fragment fragment, String tag) {
        this(id, fragment, tag, -1);
    }

    @Override
    public int getItemType() {
        return this.layout;
    }
}
