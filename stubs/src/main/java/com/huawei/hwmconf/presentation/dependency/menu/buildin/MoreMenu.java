package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in MoreMenu (vendor AAR, not served): the "more" menu.
 */
public class MoreMenu extends BaseConfMenu {
    public MoreMenu() {
        super(R.id.hwmconf_menu_more, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_more);
    }
}
