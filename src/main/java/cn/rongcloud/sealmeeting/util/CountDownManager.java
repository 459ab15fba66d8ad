/*
 * One eager instance owns a Handler on the main looper. Each init() drops every pending callback
 * and message of the old handler before replacing it, so nothing scheduled earlier runs
 * afterwards.
 */
package cn.rongcloud.sealmeeting.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 会议中的倒计时（如录制时长），在主线程计时。
 */
public class CountDownManager {
    private static final CountDownManager INSTANCE = new CountDownManager();

    private Handler handler;

    public static CountDownManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler(Looper.getMainLooper());
    }
}
