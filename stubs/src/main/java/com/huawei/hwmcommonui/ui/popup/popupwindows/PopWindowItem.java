package com.huawei.hwmcommonui.ui.popup.popupwindows;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the meeting SDK's PopWindowItem (vendor AAR, not served): one row of a popup list,
 * its text, id, colour and picture.
 */
public class PopWindowItem {
    private final String text;

    private final int id;

    private int textColor;

    private String popWindowItemType;

    private boolean hasItemIcon = true;

    private boolean isUserProfile;

    private int itemImageRes;

    private Drawable userProfileDrawable;

    public PopWindowItem(Context context, String text, int id) {
        this.text = text;
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setPopWindowItemType(String popWindowItemType) {
        this.popWindowItemType = popWindowItemType;
    }

    public String getPopWindowItemType() {
        return popWindowItemType;
    }

    public void setHasItemIcon(boolean hasItemIcon) {
        this.hasItemIcon = hasItemIcon;
    }

    public void setUserProfile(boolean userProfile) {
        isUserProfile = userProfile;
    }

    public void setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
    }

    public void setUserProfileDrawable(Drawable userProfileDrawable) {
        this.userProfileDrawable = userProfileDrawable;
    }
}
