/*
 * Supplies the audio call toolbar, building new menu objects on every call; only the main bar has
 * items.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.TransVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.valnovik.hwmeeting.demo.dependency.menu.item.CustomConfAndCallMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音通话底部工具栏：麦克风、扬声器、转视频和一个自定义按钮。
 */
public class CustomCallAudioToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        // Items appear in the order added: mic, speaker, switch to video, then the custom item.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new SpeakerMenu());
        menuItems.add(new TransVideoMenu());
        menuItems.add(new CustomConfAndCallMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // No more-panel items; null is returned rather than an empty list, as for the settings
        // list below.
        return null;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        return null;
    }
}
