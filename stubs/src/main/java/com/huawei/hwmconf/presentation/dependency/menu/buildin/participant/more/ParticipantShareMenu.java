package com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in ParticipantShareMenu (vendor AAR, not served): share the meeting from the attendee list.
 */
public class ParticipantShareMenu extends BaseConfMenu {
    public ParticipantShareMenu() {
        super(R.id.hwmconf_menu_share, R.drawable.hwmconf_share, R.string.hwmconf_menu_share);
    }
}
