package cn.rongcloud.rce.lib;

import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.rce.lib.log.RceLog;

/**
 * A Callback whose outcome is handed on to the UI thread: onSuccessOnUiThread with the result, or
 * onFailOnUiThread with the error (which only logs unless overridden).
 */
public abstract class SimpleResultCallback<T> implements Callback<T> {

    private static final Handler UI = new Handler(Looper.getMainLooper());

    @Override
    public void onSuccess(final T t) {
        UI.post(() -> onSuccessOnUiThread(t));
    }

    @Override
    public void onFail(final RceErrorCode errorCode) {
        UI.post(() -> onFailOnUiThread(errorCode));
    }

    public abstract void onSuccessOnUiThread(T t);

    public void onFailOnUiThread(RceErrorCode errorCode) {
        RceLog.e("SimpleResultCallback", "onFail: " + errorCode);
    }
}
