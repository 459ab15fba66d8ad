/*
 * Stand-in for Tinker's com.tencent.tinker.lib.util.UpgradePatchRetry (hot-patch library, not
 * served): keeps whether a failed patch may be retried.
 */
package com.tencent.tinker.lib.util;

import android.content.Context;

public class UpgradePatchRetry {

    private static UpgradePatchRetry instance;

    private boolean retryEnable = true;

    private UpgradePatchRetry() {
    }

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradePatchRetry();
        }
        return instance;
    }

    public void setRetryEnable(boolean enable) {
        retryEnable = enable;
    }

    public boolean isRetryEnable() {
        return retryEnable;
    }
}
