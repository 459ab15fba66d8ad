package com.huawei.hwmcommonui.ui.popup.container;

/**
 * Stand-in for the meeting SDK's IContentView (vendor AAR, not served): a view shown in a
 * container popup.
 */
public interface IContentView {
    int getContentHeight();

    void setLandscape(boolean isLandscape);
}
