/*
 * Supplies the video conference toolbar, building new lists and menu objects on each call: five
 * main items, three more items and no settings list.
 */
package com.valnovik.hwmeeting.demo.dependency.menu.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.InviteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.valnovik.hwmeeting.demo.dependency.menu.item.CustomModifyRenderMenu;
import com.valnovik.hwmeeting.demo.dependency.menu.item.CustomQrcodeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频会议底部工具栏：麦克风、摄像头、共享、邀请、更多；更多中有切换摄像头、会议二维码和画面模式。
 */
public class CustomConfVideoToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        // Order as added: mic, camera, share, invite, more; this is the main-bar InviteMenu, not
        // the InviteMoreMenu used in the audio conference's more list.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new CameraMenu());
        menuItems.add(new ShareMenu());
        menuItems.add(new InviteMenu());
        menuItems.add(new MoreMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        // Camera switching first, then the two custom items for the QR code and the render mode.
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new SwitchCameraMenu());
        menuItems.add(new CustomQrcodeMenu());
        menuItems.add(new CustomModifyRenderMenu());
        return menuItems;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        // No settings items; null rather than an empty list.
        return null;
    }
}
