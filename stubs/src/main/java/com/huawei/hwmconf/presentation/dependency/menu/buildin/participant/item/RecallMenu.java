package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in RecallMenu (vendor AAR, not served): call an attendee again.
 */
public class RecallMenu extends BaseConfMenu {
    public RecallMenu() {
        super(R.id.hwmconf_menu_recall, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_recall);
    }
}
