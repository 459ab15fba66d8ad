package com.huawei.hwmconf.presentation.dependency.menu.buildin.more;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in OpenOrCloseRecordMenu (vendor AAR, not served): the recording panel.
 */
public class OpenOrCloseRecordMenu extends BaseConfMenu {
    public OpenOrCloseRecordMenu() {
        super(R.id.hwmconf_menu_record, R.drawable.hwmconf_toolbar_btn_more, R.string.hwmconf_menu_record);
    }
}
