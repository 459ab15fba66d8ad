package com.valnovik.component.alipaysdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 支付宝工具类
 */
public class AlipayUtils {
    /**
     * 开具发票
     * @param appCode 中台应用编码
     * @param token 中台认证token
     * @param serialNo 流水号
     */
    public static void navToInvoice(Context context, String appCode, String token, String serialNo) {
        // With no handler the method shows a toast and returns, so no intent is started.
        if (!isAlipayInstalled(context)) {
            Toast.makeText(context, "请安装支付宝后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // 开具发票小程序的拉起（通过scheme入参的方式）
        // 注意值也为schema转义后的结果
        String url = "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&ap_framework_sceneId=1300&thirdPartSchema=valnovik://&page=pages/package-detail/index?"
                + "isv_app_code%3D" + appCode
                + "%26isv_token%3D" + token
                + "%26isv_serial_no%3D" + serialNo;

        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        // Needed when the context is not an Activity, where starting an activity without this flag
        // fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 判断支付宝客户端是否已安装
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A null result means no installed activity accepts the alipays scheme.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
}
