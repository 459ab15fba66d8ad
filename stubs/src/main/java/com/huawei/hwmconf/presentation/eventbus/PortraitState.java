package com.huawei.hwmconf.presentation.eventbus;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the meeting SDK's PortraitState event (vendor AAR, not served): a loaded head
 * picture.
 */
public class PortraitState {
    private final Drawable drawable;

    public PortraitState(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
