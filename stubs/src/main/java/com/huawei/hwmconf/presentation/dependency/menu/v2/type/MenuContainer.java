package com.huawei.hwmconf.presentation.dependency.menu.v2.type;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

import java.util.List;

/**
 * Stand-in for the meeting SDK's MenuContainer (vendor AAR, not served): a group of settings.
 */
public class MenuContainer extends BaseConfMenu {
    private final List<IConfMenu> children;

    public MenuContainer(int id, int textRes, List<IConfMenu> children) {
        super(id, 0, textRes);
        this.children = children;
    }

    public List<IConfMenu> getChildren() {
        return children;
    }
}
