package com.huawei.cloudlink.openapi;

import android.app.Application;
import android.content.Context;

import com.huawei.hwmbiz.MeetingCloud;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.jni.IHwmConfCtrl;
import com.huawei.hwmsdk.jni.IHwmConfMgr;
import com.huawei.hwmsdk.jni.IHwmConfState;

/**
 * Stand-in for the meeting SDK's HWMSdk (vendor AAR, not served): init keeps the config the app
 * built, starts the SDK's native state empty (as a new process would) and hands out the open API.
 */
public class HWMSdk {
    private static OpenSDKConfig sdkConfig;

    private static OpenApi openApi = new OpenApi();

    public static synchronized void init(Application application, OpenSDKConfig config) {
        sdkConfig = config;
        Utils.init(application);
        HCActivityManager.getInstance().init(application);
        IHwmConfState.getInstance().reset();
        IHwmConfMgr.getInstance().reset();
        IHwmConfCtrl.getInstance().reset();
        openApi = new OpenApi();
        ConfUI.init(application, config);
        SdkPreInit.getInstance().setInit(true);
        MeetingCloud.publishBridge();
    }

    /**
     * The config given to init; null before init.
     */
    public static OpenSDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public static OpenApi getOpenApi(Context context) {
        return openApi;
    }
}
