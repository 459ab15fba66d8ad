package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.model.result.UtilsNetDetectResult;

/**
 * Stand-in for the meeting SDK's IHwmPrivateUtilsNotifyCallback (vendor AAR, not served).
 */
public interface IHwmPrivateUtilsNotifyCallback {
    void onNetDetectInfoNotify(UtilsNetDetectResult result);
}
