package com.valnovik.hwmeeting.demo.dependency.menu.toolbar;

import com.huawei.hwmconf.presentation.dependency.IOnMenuItemClickListener;

/**
 * 菜单点击监听：内置菜单由 SDK 处理，自定义菜单由 CustomConfMenu 处理。
 */
public class CustomOnMenuItemClickListener implements IOnMenuItemClickListener {
}
