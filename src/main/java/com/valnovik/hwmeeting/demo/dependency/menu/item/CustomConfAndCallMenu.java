/*
 * Describes a custom button by returning Android resource ids: its view id, the mic toolbar icon,
 * and one label string for every text state.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.valnovik.hwmeeting.R;

/**
 * 自定义业务按钮.
 */
public class CustomConfAndCallMenu implements IConfMenu {
    /**
     * Uses the conf_menu id, not a conf_menu_custom_* one, so code comparing menu ids sees this
     * button as conf_menu.
     */
    @Override
    public int getId() {
        return R.id.conf_menu;
    }

    @Override
    public int getImage() {
        // 更多按钮的图标
        return R.drawable.hwmconf_toolbar_btn_mic_normal;
    }

    @Override
    public int getTextRes() {
        // 更多按钮的文案
        return R.string.menu_custom;
    }

    /**
     * Same string as the other two text getters, so the label stays the same whether or not the
     * button is checked.
     */
    @Override
    public int getUnCheckedText() {
        // 按钮非点击时的文案
        return R.string.menu_custom;
    }

    @Override
    public int getCheckedText() {
        // 按钮点击时的文案
        return R.string.menu_custom;
    }
}
