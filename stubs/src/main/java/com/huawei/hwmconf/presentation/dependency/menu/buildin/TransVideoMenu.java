package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in TransVideoMenu (vendor AAR, not served): turn the audio meeting into a video one.
 */
public class TransVideoMenu extends BaseConfMenu {
    public TransVideoMenu() {
        super(R.id.hwmconf_menu_to_video, R.drawable.hwmconf_toolbar_btn_camera, R.string.hwmconf_menu_to_video);
    }
}
