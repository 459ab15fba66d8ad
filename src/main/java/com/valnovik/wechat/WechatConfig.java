package com.valnovik.wechat;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's WeChat open-platform registration, shared by the share, login, mini program and card
 * requests. init runs once at app start.
 */
public class WechatConfig {

    public static final String APP_ID = "wx0000000000000000";

    protected static IWXAPI api;

    public static void init(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * A request goes out only when the API is registered and WeChat is installed.
     */
    protected static boolean check() {
        if (api == null) {
            Log.e("WechatConfig", "微信未初始化");
            return false;
        }
        if (!api.isWXAppInstalled()) {
            Log.e("WechatConfig", "微信未安装");
            return false;
        }
        return true;
    }

    protected static String buildTransaction(String type) {
        return type + System.currentTimeMillis();
    }
}
