package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in SwitchCameraMenu (vendor AAR, not served): switch between the cameras.
 */
public class SwitchCameraMenu extends BaseConfMenu {
    public SwitchCameraMenu() {
        super(R.id.hwmconf_menu_switch_camera, R.drawable.hwmconf_toolbar_btn_camera, R.string.hwmconf_menu_switch_camera);
    }
}
