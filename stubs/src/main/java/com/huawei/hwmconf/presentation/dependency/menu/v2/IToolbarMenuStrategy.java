package com.huawei.hwmconf.presentation.dependency.menu.v2;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

import java.util.List;

/**
 * Stand-in for the meeting SDK's IToolbarMenuStrategy (vendor AAR, not served): the toolbar of one
 * kind of meeting screen, its "more" menu and its settings.
 */
public interface IToolbarMenuStrategy {
    List<IConfMenu> buildMenuItems();

    List<IConfMenu> buildMoreMenuItems();

    List<IConfMenu> buildSettingMenuItems();
}
