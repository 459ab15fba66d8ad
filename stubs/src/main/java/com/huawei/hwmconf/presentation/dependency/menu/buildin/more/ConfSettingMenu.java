package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in ConfSettingMenu (vendor AAR, not served): the meeting settings.
 */
public class ConfSettingMenu extends BaseConfMenu {
    public ConfSettingMenu() {
        super(R.id.hwmconf_menu_settings, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_settings);
    }
}
