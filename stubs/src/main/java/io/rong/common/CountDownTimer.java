/*
 * Stand-in for the IM SDK's count-down timer (io.rong.common.CountDownTimer): a count-down on
 * the main looper, as android.os.CountDownTimer.
 */
package io.rong.common;

public abstract class CountDownTimer extends android.os.CountDownTimer {
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
