package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in OpenOrCloseHowlDetectMenu (vendor AAR, not served): the howling detection switch.
 */
public class OpenOrCloseHowlDetectMenu extends BaseConfMenu {
    public OpenOrCloseHowlDetectMenu() {
        super(R.id.hwmconf_menu_howl_detect, R.drawable.hwmconf_toolbar_btn_mic_normal, R.string.hwmconf_menu_howl_detect);
    }
}
