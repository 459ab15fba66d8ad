package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Stand-in for the meeting SDK's SdkCallback (vendor AAR, not served): the result of a native API
 * call.
 */
public interface SdkCallback<T> extends ICallback {
    void onSuccess(T result);

    void onFailed(SDKERR error);
}
