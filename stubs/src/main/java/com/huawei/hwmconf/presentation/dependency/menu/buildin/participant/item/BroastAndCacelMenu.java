package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in BroastAndCacelMenu (vendor AAR, not served): broadcast an attendee or stop it.
 */
public class BroastAndCacelMenu extends BaseConfMenu {
    public BroastAndCacelMenu() {
        super(R.id.hwmconf_menu_broadcast, R.drawable.hwmconf_toolbar_btn_camera, R.string.hwmconf_menu_broadcast);
    }
}
