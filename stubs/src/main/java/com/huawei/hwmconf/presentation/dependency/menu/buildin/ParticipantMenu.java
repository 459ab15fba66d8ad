package com.huawei.hwmconf.presentation.dependency.menu.buildin;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in ParticipantMenu (vendor AAR, not served): the attendee list.
 */
public class ParticipantMenu extends BaseConfMenu {
    public ParticipantMenu() {
        super(R.id.hwmconf_menu_participants, R.drawable.hwmconf_add_participant_normal, R.string.hwmconf_menu_participants);
    }
}
