package com.huawei.hwmconf.presentation.dependency.inmeeting;

/**
 * Stand-in for the meeting SDK's BuildInMenuType (vendor AAR, not served): the built-in parts of
 * the meeting screen's title-bar popup.
 */
public enum BuildInMenuType {
    CONF_TITLE_PWD_LAYOUT
}
