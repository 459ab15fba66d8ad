package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in RemoveMenu (vendor AAR, not served): remove an attendee.
 */
public class RemoveMenu extends BaseConfMenu {
    public RemoveMenu() {
        super(R.id.hwmconf_menu_remove, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_remove);
    }
}
