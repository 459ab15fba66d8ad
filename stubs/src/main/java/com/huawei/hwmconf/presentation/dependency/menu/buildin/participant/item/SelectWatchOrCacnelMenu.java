package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in SelectWatchOrCacnelMenu (vendor AAR, not served): watch an attendee's video or stop it.
 */
public class SelectWatchOrCacnelMenu extends BaseConfMenu {
    public SelectWatchOrCacnelMenu() {
        super(R.id.hwmconf_menu_watch, R.drawable.hwmconf_toolbar_btn_camera, R.string.hwmconf_menu_watch);
    }
}
