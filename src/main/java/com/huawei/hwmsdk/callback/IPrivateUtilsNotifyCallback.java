/*
 * Receives a network-detection notification as a JSON string, turns its nested
 * "utilsNetDetectResult" object into a UtilsNetDetectResult with Gson, and forwards that object to
 * every listener in the list given to the constructor. Parsing happens on the calling thread under
 * this instance's lock. The loop over the listeners is wrapped in a Runnable and handed to
 * HwmContext.runOnMainThread.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.jni.callback.IHwmPrivateUtilsNotifyCallback;
import com.huawei.hwmsdk.model.result.UtilsNetDetectResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IPrivateUtilsNotifyCallback extends BaseCallback {
    List<IHwmPrivateUtilsNotifyCallback> callbacks;

    public IPrivateUtilsNotifyCallback(List<IHwmPrivateUtilsNotifyCallback> callbacks) {
        super("IHwmPrivateUtilsNotifyCallback");
        this.callbacks = callbacks;
    }

    public synchronized void onNetDetectInfoNotify(String utilsNetDetectResult) {
        boolean hasJsonException = false;
        UtilsNetDetectResult result = null;
        try {
            JSONObject jsonObject = new JSONObject(utilsNetDetectResult);
            // optJSONObject yields null when the key is missing or does not hold an object. In
            // that case result stays null, and the runnable only logs and notifies no listener.
            if (jsonObject.optJSONObject("utilsNetDetectResult") != null) {
                result = GsonUtil.fromJson(jsonObject.optJSONObject("utilsNetDetectResult").toString(), UtilsNetDetectResult.class);
            }
        } catch (JSONException e) {
            hasJsonException = true;
            HCLog.e("SDK", " error: " + e.toString());
        }
        // Locals assigned inside the try block are not effectively final, so they are copied here
        // so the lambda can capture them.
        UtilsNetDetectResult utilsNetDetectResult1 = result;
        boolean hasJsonExceptionFinal = hasJsonException;
        HwmContext.getInstance().runOnMainThread(() -> {
            if (hasJsonExceptionFinal) {
                HCLog.e("SDK", "hasJsonException");
                return;
            }
            if (utilsNetDetectResult1 == null) {
                HCLog.e("SDK", "utilsNetDetectResult is null ");
                return;
            }
            for (IHwmPrivateUtilsNotifyCallback callback : callbacks) {
                callback.onNetDetectInfoNotify(utilsNetDetectResult1);
            }
        });
    }
}
