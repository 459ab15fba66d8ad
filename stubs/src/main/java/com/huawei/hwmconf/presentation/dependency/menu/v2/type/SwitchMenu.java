package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;

/**
 * Stand-in for the meeting SDK's SwitchMenu (vendor AAR, not served): a setting that is on or off.
 */
public class SwitchMenu extends BaseConfMenu {
    private boolean isChecked;

    public SwitchMenu(int id, int textRes, boolean isChecked) {
        super(id, 0, textRes);
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
