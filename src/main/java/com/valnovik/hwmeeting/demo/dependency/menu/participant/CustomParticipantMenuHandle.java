package com.valnovik.hwmeeting.demo.dependency.menu.participant;

import com.huawei.hwmconf.presentation.dependency.IParticipantMenuStrategy;

/**
 * 与会者列表菜单：使用 SDK 的内置菜单。
 */
public class CustomParticipantMenuHandle implements IParticipantMenuStrategy {
}
