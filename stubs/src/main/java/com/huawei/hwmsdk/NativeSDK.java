package com.huawei.hwmsdk;

import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmConfCtrl;
import com.huawei.hwmsdk.jni.IHwmConfMgr;
import com.huawei.hwmsdk.jni.IHwmConfState;
import com.huawei.hwmsdk.jni.IHwmLogin;
import com.huawei.hwmsdk.jni.IHwmNetwork;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stand-in for the meeting SDK's NativeSDK (vendor AAR, not served): the entry to the native
 * APIs, which here keep the conference state in memory.
 */
public class NativeSDK {
    public static IHwmConfState getConfStateApi() {
        return IHwmConfState.getInstance();
    }

    public static IHwmConfMgr getConfMgrApi() {
        return IHwmConfMgr.getInstance();
    }

    public static IHwmConfCtrl getConfCtrlApi() {
        return IHwmConfCtrl.getInstance();
    }

    public static IHwmLogin getLoginApi() {
        return IHwmLogin.getInstance();
    }

    public static IHwmNetwork getNetworkApi() {
        return IHwmNetwork.getInstance();
    }

    /**
     * Answers a native call the way the native layer does: the callback is registered under the
     * function name and the JSON result {"result": code, "data": result} goes through the
     * CallbackManager.
     */
    public static void deliver(String functionName, ICallback callback, SDKERR result, Object data) {
        if (callback == null) {
            return;
        }
        CallbackManager.getInstance().putCallback(functionName, callback);
        try {
            JSONObject json = new JSONObject().put("result", result.getValue());
            if (data != null) {
                json.put("data", new JSONTokener(GsonUtil.toJson(data)).nextValue());
            }
            CallbackManager.getInstance().doCallbackWithResult(functionName, json.toString(), null, null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
