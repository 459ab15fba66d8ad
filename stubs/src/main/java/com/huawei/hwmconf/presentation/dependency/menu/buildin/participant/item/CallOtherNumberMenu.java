package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in CallOtherNumberMenu (vendor AAR, not served): call an attendee at another number.
 */
public class CallOtherNumberMenu extends BaseConfMenu {
    public CallOtherNumberMenu() {
        super(R.id.hwmconf_menu_call_other_number, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_call_other_number);
    }
}
