/*
 * Supplies the webinar toolbar, building new lists and menu objects on each call: a three-item
 * main bar, a more list made only of custom items, and no settings list.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.valnovik.hwmeeting.demo.dependency.menu.item.CustomMenu;
import com.valnovik.hwmeeting.demo.dependency.menu.item.CustomMoreMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络研讨会底部工具栏：麦克风、扬声器、更多；更多中有两个自定义按钮。
 */
public class CustomConfWebinarToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        // There is no camera, share or participant item here, unlike the conference bars.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new SpeakerMenu());
        menuItems.add(new MoreMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        List<IConfMenu> menuItems = new ArrayList<>();
        // CustomMenu is the same class that CustomConfMenu appends to its more menu.
        menuItems.add(new CustomMenu());
        menuItems.add(new CustomMoreMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        // Null for settings, as in the other bars.
        return null;
    }
}
