package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in ContantMenu (vendor AAR, not served): invite from the contacts.
 */
public class ContantMenu extends BaseConfMenu {
    public ContantMenu() {
        super(R.id.hwmconf_menu_contacts, R.drawable.hwmconf_add_participant_normal, R.string.hwmconf_menu_contacts);
    }
}
