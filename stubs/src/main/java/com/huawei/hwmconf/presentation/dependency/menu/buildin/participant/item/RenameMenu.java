package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in RenameMenu (vendor AAR, not served): rename an attendee.
 */
public class RenameMenu extends BaseConfMenu {
    public RenameMenu() {
        super(R.id.hwmconf_menu_rename, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_rename);
    }
}
