package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in ReleaseOrRequestChairManMenu (vendor AAR, not served): give up or ask for the host role.
 */
public class ReleaseOrRequestChairManMenu extends BaseConfMenu {
    public ReleaseOrRequestChairManMenu() {
        super(R.id.hwmconf_menu_chairman, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_chairman);
    }
}
