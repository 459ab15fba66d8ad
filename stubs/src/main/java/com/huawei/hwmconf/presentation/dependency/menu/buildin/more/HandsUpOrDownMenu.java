package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in HandsUpOrDownMenu (vendor AAR, not served): raise or lower the hand.
 */
public class HandsUpOrDownMenu extends BaseConfMenu {
    public HandsUpOrDownMenu() {
        super(R.id.hwmconf_menu_hands_up, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_hands_up);
    }
}
