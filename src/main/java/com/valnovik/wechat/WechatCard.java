package com.valnovik.wechat;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;

import java.util.Arrays;
import java.util.UUID;

/**
 * Lets the user pick invoices from the WeChat card package; the picked cards come back in
 * WXEntryActivity as a CardResult.
 */
public class WechatCard extends WechatConfig {

    public static void openChooseCard() {
        if (!check()) {
            return;
        }
        ChooseCardFromWXCardPackage.Req req = new ChooseCardFromWXCardPackage.Req();
        req.appId = APP_ID;
        req.cardType = "INVOICE";
        req.canMultiSelect = "1";
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.signType = "SHA1";
        req.cardSign = sign(req.appId, req.cardType, req.timeStamp, req.nonceStr);
        api.sendReq(req);
    }

    /**
     * SHA1 of the request's values, sorted and joined.
     */
    private static String sign(String... values) {
        String[] sorted = values.clone();
        Arrays.sort(sorted);
        return EncryptUtils.encryptSHA1ToString(TextUtils.join("", sorted)).toLowerCase();
    }
}
