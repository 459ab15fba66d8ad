/*
 * Describes a custom entry for the more panel by returning resource ids: the shared more_menu view
 * id, the add-participant icon, and the menu_custom string for every label.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.valnovik.hwmeeting.R;

/**
 * 自定义业务按钮-更多面板.
 */
public class CustomMoreMenu implements IConfMenu {
    /**
     * Returns more_menu rather than a custom id, so code comparing menu ids sees this item as the
     * more button.
     */
    @Override
    public int getId() {
        return R.id.more_menu;
    }

    @Override
    public int getImage() {
        // 更多按钮的图标
        return R.drawable.hwmconf_add_participant_normal;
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
     * All text getters share menu_custom, so the checked state shows the same text as the
     * unchecked one.
     */
    @Override
    public int getCheckedText() {
        // 按钮点击时的文案
        return R.string.menu_custom;
    }
}
