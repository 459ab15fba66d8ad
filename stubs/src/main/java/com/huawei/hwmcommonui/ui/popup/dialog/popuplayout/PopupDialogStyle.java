package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

/**
 * Stand-in for the meeting SDK's PopupDialogStyle (vendor AAR, not served): how a popup list looks.
 */
public class PopupDialogStyle {
    private boolean showMask;
    private int mWidth;
    private int mHeight;
    private int backgroundRes;
    private boolean enableTouchEvent;
    private boolean hasHeadLayout;
    private boolean hasTitleLayout;
    private String titleTextStr;
    private boolean hasFootLayout;
    private String footTextStr;
    private boolean hasRootLayout;

    public void setShowMask(boolean param) {
        this.showMask = param;
    }

    public boolean isShowMask() {
        return showMask;
    }

    public void setmWidth(int param) {
        this.mWidth = param;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmHeight(int param) {
        this.mHeight = param;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setBackgroundRes(int param) {
        this.backgroundRes = param;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setEnableTouchEvent(boolean param) {
        this.enableTouchEvent = param;
    }

    public boolean isEnableTouchEvent() {
        return enableTouchEvent;
    }

    public void setHasHeadLayout(boolean param) {
        this.hasHeadLayout = param;
    }

    public boolean isHasHeadLayout() {
        return hasHeadLayout;
    }

    public void setHasTitleLayout(boolean param) {
        this.hasTitleLayout = param;
    }

    public boolean isHasTitleLayout() {
        return hasTitleLayout;
    }

    public void setTitleTextStr(String param) {
        this.titleTextStr = param;
    }

    public String getTitleTextStr() {
        return titleTextStr;
    }

    public void setHasFootLayout(boolean param) {
        this.hasFootLayout = param;
    }

    public boolean isHasFootLayout() {
        return hasFootLayout;
    }

    public void setFootTextStr(String param) {
        this.footTextStr = param;
    }

    public String getFootTextStr() {
        return footTextStr;
    }

    public void setHasRootLayout(boolean param) {
        this.hasRootLayout = param;
    }

    public boolean isHasRootLayout() {
        return hasRootLayout;
    }
}
