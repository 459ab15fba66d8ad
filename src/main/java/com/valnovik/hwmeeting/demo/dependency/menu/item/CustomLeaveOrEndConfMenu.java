/*
 * Describes the custom leave-or-end button by returning resource ids: its own view id, the camera
 * toolbar icon, and one string for all three text getters.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.valnovik.hwmeeting.R;

/**
 * 自定义按钮-退出或结束会议.
 */
public class CustomLeaveOrEndConfMenu implements IConfMenu {
    /**
     * The id and the label both use the conf_menu_custom_leave_or_end_conf name, but one is an
     * R.id value and the other an R.string value.
     */
    @Override
    public int getId() {
        return R.id.conf_menu_custom_leave_or_end_conf;
    }

    @Override
    public int getImage() {
        // 更多按钮的图标
        return R.drawable.hwmconf_toolbar_btn_camera;
    }

    @Override
    public int getTextRes() {
        // 更多按钮的文案
        return R.string.conf_menu_custom_leave_or_end_conf;
    }

    /**
     * Returns the same resource as getTextRes and getCheckedText, so the button shows one label in
     * every state.
     */
    @Override
    public int getUnCheckedText() {
        // 按钮非点击时的文案
        return R.string.conf_menu_custom_leave_or_end_conf;
    }

    @Override
    public int getCheckedText() {
        // 按钮点击时的文案
        return R.string.conf_menu_custom_leave_or_end_conf;
    }
}
