/*
 * Describes the custom render-mode button by returning resource ids: the
 * conf_menu_custom_modify_render view id, the camera toolbar icon, and one render-mode string for
 * all labels.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.valnovik.hwmeeting.R;

/**
 * 自定义按钮-修改渲染模式.
 */
public class CustomModifyRenderMenu implements IConfMenu {
    /**
     * Code that reacts to this button must match this id, because the camera icon is also returned
     * by other custom items.
     */
    @Override
    public int getId() {
        return R.id.conf_menu_custom_modify_render;
    }

    @Override
    public int getImage() {
        // 更多按钮的图标
        return R.drawable.hwmconf_toolbar_btn_camera;
    }

    @Override
    public int getTextRes() {
        // 更多按钮的文案
        return R.string.conf_menu_custom_render_mode;
    }

    /**
     * The unchecked text equals the checked text and getTextRes, so the label is fixed in both
     * toggle states.
     */
    @Override
    public int getUnCheckedText() {
        // 按钮非点击时的文案
        return R.string.conf_menu_custom_render_mode;
    }

    @Override
    public int getCheckedText() {
        // 按钮点击时的文案
        return R.string.conf_menu_custom_render_mode;
    }
}
