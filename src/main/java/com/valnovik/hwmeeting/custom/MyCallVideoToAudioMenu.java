/*
 * Subclasses the built-in video-to-audio call menu so that its unchecked state returns the SDK's
 * video string resource as its label.
 */
package com.valnovik.hwmeeting.custom;

import com.huawei.hwmconf.presentation.dependency.menu.buildin.call.CallVideoToAudioMenu;
import com.huawei.hwmmobileconfui.R;

public class MyCallVideoToAudioMenu extends CallVideoToAudioMenu {

    @Override
    public int getUnCheckedText() {
        return R.string.hwmconf_video;
    }
}
