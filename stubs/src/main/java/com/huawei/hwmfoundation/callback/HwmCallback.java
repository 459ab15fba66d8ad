package com.huawei.hwmfoundation.callback;

/**
 * Stand-in for the meeting SDK's HwmCallback (vendor AAR, not served): the result of an open-API
 * call.
 */
public interface HwmCallback<T> extends ICallback {
    void onSuccess(T result);

    void onFailed(int code, String description);
}
