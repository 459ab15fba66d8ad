package com.huawei.hwmconf.presentation;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;

/**
 * Stand-in for the meeting SDK's ConfUIConfig (vendor AAR, not served): UI state of the running
 * conference (its kind, whether the app is in the foreground) and the UI switches, which the
 * stand-in keeps at their defaults.
 */
public class ConfUIConfig {
    private static final ConfUIConfig INSTANCE = new ConfUIConfig();

    private volatile boolean isForeground = true;

    private volatile ConfType confType = ConfType.CONF_VIDEO;

    public static ConfUIConfig getInstance() {
        return INSTANCE;
    }

    public boolean isShowBulletScreen() {
        return true;
    }

    public boolean isSharingLockEnable() {
        return false;
    }

    public boolean isForegroundHideFloatView() {
        return true;
    }

    public boolean isForeground() {
        return isForeground;
    }

    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    public ConfType getConfType() {
        return confType;
    }

    public void setConfType(ConfType confType) {
        this.confType = confType;
    }
}
