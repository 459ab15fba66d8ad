package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmsdk.enums.SDKERR;

/**
 * Stand-in for the meeting SDK's SdkCallbackWithTwoSuccessData (vendor AAR, not served): a result
 * with two success values.
 */
public interface SdkCallbackWithTwoSuccessData<T1, T2> extends ICallback {
    void onSuccess(T1 first, T2 second);

    void onFailed(SDKERR error);
}
