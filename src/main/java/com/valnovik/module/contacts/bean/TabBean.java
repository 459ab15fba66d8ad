package com.valnovik.module.contacts.bean;

import androidx.fragment.app.Fragment;

/**
 * One tab of a contacts pager: its title, its icon and the fragment shown as its page.
 */
public class TabBean {

    public String title;
    public int iconId;
    public Fragment fragment;

    public TabBean(String title, int iconId, Fragment fragment) {
        this.title = title;
        this.iconId = iconId;
        this.fragment = fragment;
    }
}
