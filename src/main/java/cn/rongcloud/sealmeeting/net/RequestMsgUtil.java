/*
 * init() stores a context once, and showMsg() then toasts the error code. Before init(), showMsg()
 * silently does nothing.
 */
package cn.rongcloud.sealmeeting.net;

import android.content.Context;
import android.widget.Toast;

/**
 * 会议服务请求失败时的提示。
 */
public class RequestMsgUtil {
    private static Context context;

    public static void init(Context context) {
        // Keeping the application context avoids holding a caller's activity alive.
        RequestMsgUtil.context = context.getApplicationContext();
    }

    public static void showMsg(int errorCode) {
        if (context != null) {
            Toast.makeText(context, "请求失败（" + errorCode + "）", Toast.LENGTH_SHORT).show();
        }
    }
}
