/*
 * Describes a generic custom button by returning resource ids: the conf_menu_custom view id, the
 * camera toolbar icon, and the menu_custom string for every label.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.valnovik.hwmeeting.R;

/**
 * 自定义按钮.
 */
public class CustomMenu implements IConfMenu {
    /**
     * The id is the only value here that differs from CustomConfAndCallMenu's, apart from the
     * icon; the text resource is the same menu_custom string.
     */
    @Override
    public int getId() {
        return R.id.conf_menu_custom;
    }

    @Override
    public int getImage() {
        // 更多按钮的图标
        return R.drawable.hwmconf_toolbar_btn_camera;
    }

    @Override
    public int getTextRes() {
        // 更多按钮的文案
        return R.string.menu_custom;
    }

    @Override
    public int getUnCheckedText() {
        // 按钮非点击时的文案
        return R.string.menu_custom;
    }

    /**
     * All three text getters return menu_custom, so checking the button does not change its text.
     */
    @Override
    public int getCheckedText() {
        // 按钮点击时的文案
        return R.string.menu_custom;
    }
}
