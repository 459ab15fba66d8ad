package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in HangupMenu (vendor AAR, not served): hang up an attendee.
 */
public class HangupMenu extends BaseConfMenu {
    public HangupMenu() {
        super(R.id.hwmconf_menu_hangup, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_hangup);
    }
}
