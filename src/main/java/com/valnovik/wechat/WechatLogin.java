package com.valnovik.wechat;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Asks WeChat for a login code; it comes back in WXEntryActivity as a LoginResult.
 */
public class WechatLogin extends WechatConfig {

    public static void sendAuthRequest() {
        if (!check()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = buildTransaction("login");
        api.sendReq(req);
    }
}
