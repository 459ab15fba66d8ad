/*
 * Carries two boolean flags, each with a chaining setter and a getter.
 */
package com.huawei.hwmsdk.model.param;

public class UserConfigParam {
    /**
     * Both flags start false, so a freshly built object reports both off until their setters are
     * called.
     */
    private boolean enableRTN;
    private boolean onlineLinkageNotification;

    public UserConfigParam setEnableRTN(boolean param) {
        this.enableRTN = param;
        return this;
    }

    public boolean getEnableRTN() {
        return enableRTN;
    }

    public UserConfigParam setOnlineLinkageNotification(boolean param) {
        this.onlineLinkageNotification = param;
        return this;
    }

    public boolean getOnlineLinkageNotification() {
        return onlineLinkageNotification;
    }
}
