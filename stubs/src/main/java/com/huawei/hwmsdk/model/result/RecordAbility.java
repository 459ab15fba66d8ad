package com.huawei.hwmsdk.model.result;

/**
 * Stand-in for the meeting SDK's RecordAbility (vendor AAR, not served): which cloud recording controls are enabled.
 */
public class RecordAbility {
    private boolean isPauseEnable;
    private boolean isStopEnable;

    public RecordAbility setIsPauseEnable(boolean param) {
        this.isPauseEnable = param;
        return this;
    }

    public boolean getIsPauseEnable() {
        return isPauseEnable;
    }

    public RecordAbility setIsStopEnable(boolean param) {
        this.isStopEnable = param;
        return this;
    }

    public boolean getIsStopEnable() {
        return isStopEnable;
    }
}
