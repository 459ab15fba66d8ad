package com.huawei.hwmconf.presentation.dependency.inmeeting;

/**
 * Stand-in for the meeting SDK's IConfTitleBarPopwindowHandle (vendor AAR, not served): lets the
 * app fill the meeting screen's title-bar popup.
 */
public interface IConfTitleBarPopwindowHandle {
    void buildConfTitleBarPopwindow(IMenuAction menuAction);
}
