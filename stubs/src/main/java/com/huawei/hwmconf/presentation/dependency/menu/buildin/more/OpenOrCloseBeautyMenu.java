package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in OpenOrCloseBeautyMenu (vendor AAR, not served): the beauty filter switch.
 */
public class OpenOrCloseBeautyMenu extends BaseConfMenu {
    public OpenOrCloseBeautyMenu() {
        super(R.id.hwmconf_menu_beauty, R.drawable.hwmconf_toolbar_btn_camera, R.string.hwmconf_menu_beauty);
    }
}
