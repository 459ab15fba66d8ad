/*
 * Describes the custom contact button by returning resource ids: the conf_menu_custom_contact view
 * id, the camera toolbar icon, and the menu_custom_contact string for all labels.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.valnovik.hwmeeting.R;

/**
 * 自定义按钮-通讯录.
 */
public class CustomContactMenu implements IConfMenu {
    /**
     * This id is what tells the button apart from other custom items, since several of them return
     * the same camera icon.
     */
    @Override
    public int getId() {
        return R.id.conf_menu_custom_contact;
    }

    @Override
    public int getImage() {
        // 更多按钮的图标
        return R.drawable.hwmconf_toolbar_btn_camera;
    }

    @Override
    public int getTextRes() {
        // 更多按钮的文案
        return R.string.menu_custom_contact;
    }

    @Override
    public int getUnCheckedText() {
        // 按钮非点击时的文案
        return R.string.menu_custom_contact;
    }

    /**
     * Checked and unchecked text share one string, so toggling does not change the label.
     */
    @Override
    public int getCheckedText() {
        // 按钮点击时的文案
        return R.string.menu_custom_contact;
    }
}
