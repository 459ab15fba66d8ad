package com.huawei.hwmfoundation.callback;

/**
 * Stand-in for the meeting SDK's HwmCancelableCallBack (vendor AAR, not served): a result the user
 * can also cancel.
 */
public interface HwmCancelableCallBack<T> extends HwmCallback<T> {
    void onCancel();
}
