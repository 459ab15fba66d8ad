package cn.rongcloud.rce.kit.ui.util.downtime;

/**
 * Told each tick of a {@link DownTimer} and when it ends.
 */
public interface DownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
