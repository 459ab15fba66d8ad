package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in AttendeeProfileMenu (vendor AAR, not served): an attendee's profile.
 */
public class AttendeeProfileMenu extends BaseConfMenu {
    public AttendeeProfileMenu() {
        super(R.id.hwmconf_menu_profile, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_profile);
    }
}
