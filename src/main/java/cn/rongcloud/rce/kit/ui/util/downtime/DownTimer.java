package cn.rongcloud.rce.kit.ui.util.downtime;

import android.os.CountDownTimer;

/**
 * A countdown that reports to its listener on the thread that started it.
 */
public class DownTimer {
    private DownTimerListener listener;
    private CountDownTimer timer;

    public void setListener(DownTimerListener listener) {
        this.listener = listener;
    }

    /**
     * Starts counting down millisInFuture, ticking every countDownInterval; a running count is
     * cancelled first.
     */
    public void startDown(long millisInFuture, long countDownInterval) {
        stopDown();
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void stopDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
