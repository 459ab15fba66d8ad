package com.huawei.hwmconf.presentation.dependency.menu.buildin.call;

import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmmobileconfui.R;

/**
 * Stand-in for the meeting SDK's built-in CallVideoToAudioMenu (vendor AAR, not served): turn the video call into an audio call.
 */
public class CallVideoToAudioMenu extends BaseConfMenu {
    public CallVideoToAudioMenu() {
        super(R.id.hwmconf_menu_to_audio, R.drawable.hwmconf_toolbar_btn_mic_normal, R.string.hwmconf_menu_to_audio);
    }
}
