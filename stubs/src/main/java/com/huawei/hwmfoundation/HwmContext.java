package com.huawei.hwmfoundation;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the meeting SDK's HwmContext (vendor AAR, not served): runs work on the main
 * thread, at once when already there.
 */
public class HwmContext {
    private static final HwmContext INSTANCE = new HwmContext();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HwmContext getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
