package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in SetChairmanMenu (vendor AAR, not served): make an attendee the host.
 */
public class SetChairmanMenu extends BaseConfMenu {
    public SetChairmanMenu() {
        super(R.id.hwmconf_menu_set_chairman, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_set_chairman);
    }
}
