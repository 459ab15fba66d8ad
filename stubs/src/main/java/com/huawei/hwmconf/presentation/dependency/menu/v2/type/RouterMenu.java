package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;

/**
 * Stand-in for the meeting SDK's RouterMenu (vendor AAR, not served): a setting that opens a page
 * of the SDK by its route.
 */
public class RouterMenu extends BaseConfMenu {
    private final String route;

    public RouterMenu(int id, int textRes, String route) {
        super(id, 0, textRes);
        this.route = route;
    }

    public String getRoute() {
        return route;
    }
}
