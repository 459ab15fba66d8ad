package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in SpeakerMenu (vendor AAR, not served): the loudspeaker switch.
 */
public class SpeakerMenu extends BaseConfMenu {
    public SpeakerMenu() {
        super(R.id.hwmconf_menu_speaker, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_speaker);
    }
}
