/*
 * init() must run before showMsg(). Until then the static context is null, and showMsg() drops the
 * message without any error. The stored application context outlives any activity.
 */
package cn.rongcloud.sealmeetinglib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 会议库（信令、音视频）请求失败时的提示。
 */
public class LibRequestMsgUtil {
    private static Context context;

    public static void init(Context context) {
        LibRequestMsgUtil.context = context.getApplicationContext();
    }

    public static void showMsg(int errorCode) {
        if (context != null) {
            Toast.makeText(context, "会议服务请求失败（" + errorCode + "）", Toast.LENGTH_SHORT).show();
        }
    }
}
