package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in InviteMenu (vendor AAR, not served): invite attendees.
 */
public class InviteMenu extends BaseConfMenu {
    public InviteMenu() {
        super(R.id.hwmconf_menu_invite, R.drawable.hwmconf_add_participant_normal, R.string.hwmconf_menu_invite);
    }
}
