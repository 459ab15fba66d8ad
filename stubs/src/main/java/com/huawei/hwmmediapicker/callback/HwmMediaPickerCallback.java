package com.huawei.hwmmediapicker.callback;

/**
 * Stand-in for the meeting SDK's HwmMediaPickerCallback (vendor AAR, not served).
 */
public interface HwmMediaPickerCallback<T> {
    void onSuccess(T data);

    void onFailed(int errorCode, String description);
}
