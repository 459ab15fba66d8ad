package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in NetworkCheckMenu (vendor AAR, not served): the network check.
 */
public class NetworkCheckMenu extends BaseConfMenu {
    public NetworkCheckMenu() {
        super(R.id.hwmconf_menu_network_check, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_network_check);
    }
}
