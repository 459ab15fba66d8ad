/*
 * Builds the bottom toolbar for audio calls as mic, speaker, an optional share button and a
 * switch-to-video button. Only the first level is filled; the more and settings levels return
 * null.
 */
package com.valnovik.hwmeeting.custom;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.SpeakerMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.TransVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;

import java.util.ArrayList;
import java.util.List;

public class MyCustomCallAudioToolbarHandle implements IToolbarMenuStrategy {
    // 第一级菜单
    @Override
    public List<IConfMenu> buildMenuItems() {
        // 自定义通话；音频 底部工具条菜单，这里添加你想要的菜单即可
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new SpeakerMenu());
        // Share is added only when TupConfig reports that screen sharing is needed, so the bar
        // holds three or four items in a fixed order.
        if (TupConfig.isNeedScreenShare()) {
            menuItems.add(new ShareMenu());
        }
        menuItems.add(new TransVideoMenu());

        return menuItems;
    }

    // 二级菜单
    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // 自定义通话；音频 隐藏的菜单，这里添加你想要的菜单即可
        return null;
    }

    /**
     * Returns null, as buildMoreMenuItems does, so this strategy supplies no custom settings
     * entries for audio calls.
     */
    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        // 自定义通话；音频 设置中菜单，这里添加你想要的菜单即可
        return null;
    }
}
