package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in LockOrUnlockConfMenu (vendor AAR, not served): lock or unlock the meeting.
 */
public class LockOrUnlockConfMenu extends BaseConfMenu {
    public LockOrUnlockConfMenu() {
        super(R.id.hwmconf_menu_lock_conf, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_lock_conf);
    }
}
