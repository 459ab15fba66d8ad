/*
 * init() looks up the platform's status_bar_height dimension once and caches it in pixels. Before
 * init(), or when the dimension is not found, the height is 0.
 */
package cn.rongcloud.sealmeeting.util;

import android.content.Context;

/**
 * 状态栏高度，供会议页面留出顶部空间。
 */
public class BarUtil {
    private static int statusBarHeight;

    public static void init(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return statusBarHeight;
    }
}
