package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in MicMenu (vendor AAR, not served): the microphone switch.
 */
public class MicMenu extends BaseConfMenu {
    public MicMenu() {
        super(R.id.hwmconf_menu_mic, R.drawable.hwmconf_toolbar_btn_mic_normal, R.string.hwmconf_menu_mic);
    }
}
