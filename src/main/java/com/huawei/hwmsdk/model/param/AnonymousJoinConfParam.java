/*
 * Carries an AppAuthInfo object and a boolean flag on top of whatever JoinConfByIdParam holds,
 * each set through a setter that returns this so calls can be chained.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.model.result.AppAuthInfo;

public class AnonymousJoinConfParam extends JoinConfByIdParam {
    private AppAuthInfo appAuthInfo;

    /**
     * Defaults to false until setIsNeedSmsVerify is called.
     */
    private boolean isNeedSmsVerify;

    public AnonymousJoinConfParam setAppAuthInfo(AppAuthInfo param) {
        this.appAuthInfo = param;
        return this;
    }

    public AppAuthInfo getAppAuthInfo() {
        return appAuthInfo;
    }

    public AnonymousJoinConfParam setIsNeedSmsVerify(boolean param) {
        this.isNeedSmsVerify = param;
        return this;
    }

    public boolean getIsNeedSmsVerify() {
        return isNeedSmsVerify;
    }
}
