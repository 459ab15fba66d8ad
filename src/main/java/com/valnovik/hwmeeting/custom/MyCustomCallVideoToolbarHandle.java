/*
 * Supplies all three menu levels that the SDK's toolbar strategy interface asks for in video
 * calls. The first-level bar holds mic, camera, an optional share button, a video-to-audio switch
 * and a More entry. The more list adds invite, camera switching, both call-mode switches and
 * conference settings. The settings tree has two MenuContainer groups: an audio/video group of
 * three SwitchMenu toggles, and a common group with one RouterMenu that carries a cloudlink URI.
 */
package com.valnovik.hwmeeting.custom;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.CameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallAudioToVideoMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallVideoToAudioMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ConfSettingMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class MyCustomCallVideoToolbarHandle implements IToolbarMenuStrategy {
    @Override
    public List<IConfMenu> buildMenuItems() {
        // 自定义通话；视频 底部工具条菜单，这里添加你想要的菜单即可
        List<IConfMenu> menuItems = new ArrayList<>();
        menuItems.add(new MicMenu());
        menuItems.add(new CameraMenu());
        // Share appears only when TupConfig reports that screen sharing is needed, so the bar has
        // four or five items.
        if (TupConfig.isNeedScreenShare()) {
            menuItems.add(new ShareMenu());
        }
        menuItems.add(new CallVideoToAudioMenu());
        menuItems.add(new MoreMenu());

        return menuItems;
    }

    @Override
    public List<IConfMenu> buildMoreMenuItems() {
        List<IConfMenu> moreMenuItems = new ArrayList<>();
        moreMenuItems.add(new InviteMoreMenu());
        moreMenuItems.add(new SwitchCameraMenu());
        // Both direction switches are listed here, and the video-to-audio one also sits on the
        // first-level bar.
        moreMenuItems.add(new CallVideoToAudioMenu());
        moreMenuItems.add(new CallAudioToVideoMenu());
        moreMenuItems.add(new ConfSettingMenu());
        // 自定义通话；视频 隐藏的菜单，这里添加你想要的菜单即可
        return moreMenuItems;
    }

    @Override
    public List<IConfMenu> buildSettingMenuItems() {
        // 自定义通话；视频 设置中菜单，这里添加你想要的菜单即可
        List<IConfMenu> children = new ArrayList<>();
        // settingMenus collects the toggles for the audio/video group, and children holds the
        // top-level groups in the order they are added.
        List<IConfMenu> settingMenus = new ArrayList<>();

        // Each SwitchMenu pairs a view id from the SDK's R class with a label from the app's own R
        // class, and all three pass true as the third argument.
        IConfMenu beautyMenu = new SwitchMenu(R.id.hwmconf_confsetting_beauty, com.valnovik.hwmeeting.R.string.hwmconf_setting_beauty, true);
        IConfMenu microMenu = new SwitchMenu(R.id.hwmconf_confsetting_video_mirror, com.valnovik.hwmeeting.R.string.hwmconf_video_mirroring, true);
        IConfMenu hideSelfMenu = new SwitchMenu(R.id.hwmconf_confsetting_hide_self, com.valnovik.hwmeeting.R.string.hwmconf_setting_pip, true);
        settingMenus.add(beautyMenu);
        settingMenus.add(microMenu);
        settingMenus.add(hideSelfMenu);

        // The container wraps the already-filled toggle list under one group id and title.
        IConfMenu menuAudioVideo = new MenuContainer(R.id.hwmconf_setting_menu_audio_video, com.valnovik.hwmeeting.R.string.hwmconf_setting_audio_video, settingMenus);

        List<IConfMenu> commonMenus = new ArrayList<>();
        // Instead of a toggle, this entry carries a cloudlink scheme URI for network detection.
        commonMenus.add(new RouterMenu(R.id.hwmconf_confsetting_network_detect, com.valnovik.hwmeeting.R.string.hwmconf_network_check, "cloudlink://hwmeeting/networkdetection"));
        IConfMenu menuCommon = new MenuContainer(R.id.hwmconf_setting_menu_common, com.valnovik.hwmeeting.R.string.hwmconf_setting_common, commonMenus);

        // The audio/video group is added first and the common group second.
        children.add(menuAudioVideo);
        children.add(menuCommon);

        return children;
    }
}
