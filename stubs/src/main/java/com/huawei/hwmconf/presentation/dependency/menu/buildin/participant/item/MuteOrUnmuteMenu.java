package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.item;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in MuteOrUnmuteMenu (vendor AAR, not served): mute or unmute an attendee.
 */
public class MuteOrUnmuteMenu extends BaseConfMenu {
    public MuteOrUnmuteMenu() {
        super(R.id.hwmconf_menu_mute, R.drawable.hwmconf_toolbar_btn_mic_normal, R.string.hwmconf_menu_mute);
    }
}
