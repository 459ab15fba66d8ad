package cn.rongcloud.rce.lib;

/**
 * A yes/no outcome on the UI thread: true goes to onTrueOnUiThread; false or an error to
 * onFalseOnUiThread (which only logs unless overridden).
 */
public abstract class BooleanResultCallback extends SimpleResultCallback<Boolean> {

    @Override
    public void onSuccessOnUiThread(Boolean result) {
        if (result != null && result) {
            onTrueOnUiThread();
        } else {
            onFalseOnUiThread(RceErrorCode.UNKNOWN);
        }
    }

    @Override
    public void onFailOnUiThread(RceErrorCode errorCode) {
        onFalseOnUiThread(errorCode);
    }

    public abstract void onTrueOnUiThread();

    public void onFalseOnUiThread(RceErrorCode errorCode) {
        super.onFailOnUiThread(errorCode);
    }
}
