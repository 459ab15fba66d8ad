package com.huawei.hwmconf.presentation.eventbus;

/**
 * Stand-in for the meeting SDK's RecordControlPanelEvent (vendor AAR, not served): show or hide
 * the recording control panel.
 */
public class RecordControlPanelEvent {
    private final boolean isShow;

    public RecordControlPanelEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
