package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Stand-in for the meeting SDK's SdkCallbackWithErrorData (vendor AAR, not served): a result whose
 * failure carries data.
 */
public interface SdkCallbackWithErrorData<T, E> extends ICallback {
    void onSuccess(T result);

    void onFailed(SDKERR error, E errorData);
}
