package com.huawei.hwmconf.presentation.dependency.menu.buildin.call;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in CallAudioToVideoMenu (vendor AAR, not served): turn the audio call into a video call.
 */
public class CallAudioToVideoMenu extends BaseConfMenu {
    public CallAudioToVideoMenu() {
        super(R.id.hwmconf_menu_to_video, R.drawable.hwmconf_toolbar_btn_camera, R.string.hwmconf_menu_to_video);
    }
}
