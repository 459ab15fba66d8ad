package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in LockOrUnlockShareMenu (vendor AAR, not served): lock or unlock sharing.
 */
public class LockOrUnlockShareMenu extends BaseConfMenu {
    public LockOrUnlockShareMenu() {
        super(R.id.hwmconf_menu_lock_share, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_lock_share);
    }
}
