/*
 * Stand-in for the IM SDK's local push settings cache (io.rong.push.common.PushCacheHelper).
 */
package io.rong.push.common;

import android.content.Context;

public class PushCacheHelper {
    private static final PushCacheHelper INSTANCE = new PushCacheHelper();

    public static PushCacheHelper getInstance() {
        return INSTANCE;
    }

    public void setPushContentShowStatus(Context context, boolean show) {
        context.getSharedPreferences("rong_push", Context.MODE_PRIVATE).edit().putBoolean("showContent", show).apply();
    }

    /** Forgets the cached push settings. */
    public void clearAll(Context context) {
        context.getSharedPreferences("rong_push", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public boolean getPushContentShowStatus(Context context) {
        return context.getSharedPreferences("rong_push", Context.MODE_PRIVATE).getBoolean("showContent", true);
    }
}
