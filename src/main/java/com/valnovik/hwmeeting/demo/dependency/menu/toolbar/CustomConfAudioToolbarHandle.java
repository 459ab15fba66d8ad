/*
 * Supplies the audio conference toolbar, building new lists and menu objects on each call: a
 * four-item main bar, a three-item more list and no settings list.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.valnovik.hwmeeting.demo.dependency.menu.item.CustomContactMenu;
import com.valnovik.hwmeeting.demo.dependency.menu.item.CustomLeaveOrEndConfMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音会议底部工具栏：麦克风、扬声器、与会者、更多；更多中有邀请、自定义联系人和离会/结束。
 */
public class CustomConfAudioToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        // Order as added: mic, speaker, participants, more; unlike the video conference bar, there
        // is no camera or share item.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new SpeakerMenu());
        menuItems.add(new ParticipantMenu());
        menuItems.add(new MoreMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // Built-in invite comes first, then the two custom items that CustomConfMenu also appends
        // to its more menu.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new InviteMoreMenu());
        menuItems.add(new CustomContactMenu());
        menuItems.add(new CustomLeaveOrEndConfMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        // Null for settings, as in the other bars.
        return null;
    }
}
