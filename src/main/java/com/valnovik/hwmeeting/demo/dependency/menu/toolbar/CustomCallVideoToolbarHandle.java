/*
 * Supplies the video call toolbar, building new lists and menu objects on each call, with a main
 * bar and a more list but no settings list.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallVideoToAudioMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.valnovik.hwmeeting.demo.dependency.menu.item.CustomConfAndCallMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频通话底部工具栏：麦克风、摄像头、转语音、更多；更多中有切换摄像头和一个自定义按钮。
 */
public class CustomCallVideoToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        // The order here is the order shown: mic, camera, video-to-audio, more.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new CameraMenu());
        menuItems.add(new CallVideoToAudioMenu());
        menuItems.add(new MoreMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // Camera switching plus the custom conference-and-call item, the same item the audio call
        // bar puts in its main bar.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new SwitchCameraMenu());
        menuItems.add(new CustomConfAndCallMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        // No settings items; null, not an empty list.
        return null;
    }
}
