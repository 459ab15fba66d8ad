package com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar;

import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;

/**
 * Stand-in for the meeting SDK's ToolBarMenuProxy (vendor AAR, not served): the toolbar strategy
 * of each kind of meeting screen (audio / video call, audio / video conference, webinar).
 */
public class ToolBarMenuProxy {
    private IToolbarMenuStrategy callAudioToolbarHandle;

    private IToolbarMenuStrategy callVideoToolbarHandle;

    private IToolbarMenuStrategy confAudioToolbarHandle;

    private IToolbarMenuStrategy confVideoToolbarHandle;

    private IToolbarMenuStrategy confWebinarToolbarHandle;

    public void setCallAudioToolbarHandle(IToolbarMenuStrategy handle) {
        callAudioToolbarHandle = handle;
    }

    public void setCallVideoToolbarHandle(IToolbarMenuStrategy handle) {
        callVideoToolbarHandle = handle;
    }

    public void setConfAudioToolbarHandle(IToolbarMenuStrategy handle) {
        confAudioToolbarHandle = handle;
    }

    public void setConfVideoToolbarHandle(IToolbarMenuStrategy handle) {
        confVideoToolbarHandle = handle;
    }

    public void setConfWebinarToolbarHandle(IToolbarMenuStrategy handle) {
        confWebinarToolbarHandle = handle;
    }

    /**
     * The strategy of the screen: a call or a conference, with or without video; null when the app
     * registered none for it.
     */
    public IToolbarMenuStrategy getStrategy(boolean isCall, boolean isVideo) {
        if (isCall) {
            return isVideo ? callVideoToolbarHandle : callAudioToolbarHandle;
        }
        return isVideo ? confVideoToolbarHandle : confAudioToolbarHandle;
    }
}
