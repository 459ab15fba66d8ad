/*
 * Describes the custom QR-code button by returning resource ids: the conf_menu_custom_qrcode view
 * id, the share icon, and the menu_custom_qrcode string for all labels.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.item;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.valnovik.hwmeeting.R;

/**
 * 自定义按钮-二维码.
 */
public class CustomQrcodeMenu implements IConfMenu {
    /**
     * This is the only custom item shown that returns the share drawable as its icon; its id is
     * conf_menu_custom_qrcode.
     */
    @Override
    public int getId() {
        return R.id.conf_menu_custom_qrcode;
    }

    @Override
    public int getImage() {
        // 更多按钮的图标
        return R.drawable.hwmconf_share;
    }

    @Override
    public int getTextRes() {
        // 更多按钮的文案
        return R.string.menu_custom_qrcode;
    }

    /**
     * Uses the same string as getTextRes and getCheckedText, so toggling never changes the text.
     */
    @Override
    public int getUnCheckedText() {
        // 按钮非点击时的文案
        return R.string.menu_custom_qrcode;
    }

    @Override
    public int getCheckedText() {
        // 按钮点击时的文案
        return R.string.menu_custom_qrcode;
    }
}
