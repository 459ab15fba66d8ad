package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in CameraMenu (vendor AAR, not served): the camera switch.
 */
public class CameraMenu extends BaseConfMenu {
    public CameraMenu() {
        super(R.id.hwmconf_menu_camera, R.drawable.hwmconf_toolbar_btn_camera, R.string.hwmconf_menu_camera);
    }
}
