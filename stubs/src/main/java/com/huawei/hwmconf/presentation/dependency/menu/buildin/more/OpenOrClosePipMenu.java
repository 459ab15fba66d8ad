package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in OpenOrClosePipMenu (vendor AAR, not served): the picture-in-picture switch.
 */
public class OpenOrClosePipMenu extends BaseConfMenu {
    public OpenOrClosePipMenu() {
        super(R.id.hwmconf_menu_pip, R.drawable.hwmconf_toolbar_btn_camera, R.string.hwmconf_menu_pip);
    }
}
