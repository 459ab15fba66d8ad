package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in ShareMenu (vendor AAR, not served): share the meeting.
 */
public class ShareMenu extends BaseConfMenu {
    public ShareMenu() {
        super(R.id.hwmconf_menu_share, R.drawable.hwmconf_share, R.string.hwmconf_menu_share);
    }
}
