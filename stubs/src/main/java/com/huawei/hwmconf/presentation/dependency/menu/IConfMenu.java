package com.huawei.hwmconf.presentation.dependency.menu;

/**
 * Stand-in for the meeting SDK's IConfMenu (vendor AAR, not served): a button of the meeting
 * screen's toolbars and menus, by its id, image and texts (resource ids).
 */
public interface IConfMenu {
    int getId();

    int getImage();

    int getTextRes();

    int getUnCheckedText();

    int getCheckedText();
}
