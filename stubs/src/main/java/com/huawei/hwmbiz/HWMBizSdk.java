package com.huawei.hwmbiz;

import android.app.Application;

import com.huawei.hwmconf.sdk.util.Utils;

/**
 * Stand-in for the meeting SDK's HWMBizSdk (vendor AAR, not served): the business APIs of the
 * initialised SDK.
 */
public class HWMBizSdk {
    private static final BizOpenApi BIZ_OPEN_API = new BizOpenApi();

    private static final ConfSysDaoApi CONF_SYS_DAO_API = new ConfSysDaoApi();

    private static final PublicConfigApi PUBLIC_CONFIG_API = new PublicConfigApi();

    public static Application getApplication() {
        return Utils.getApp();
    }

    public static BizOpenApi getBizOpenApi() {
        return BIZ_OPEN_API;
    }

    public static ConfSysDaoApi getConfSysDaoApi() {
        return CONF_SYS_DAO_API;
    }

    public static PublicConfigApi getPublicConfigApi() {
        return PUBLIC_CONFIG_API;
    }
}
