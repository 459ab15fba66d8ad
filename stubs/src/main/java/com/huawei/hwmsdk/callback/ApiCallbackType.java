package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.model.result.GrantAttendRecordResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the meeting SDK's ApiCallbackType (vendor AAR, not served): turns the JSON answer
 * of a native call back into its result object. An answer is {"result": code, "data": json of
 * the result}; the result class comes from the function name.
 */
public class ApiCallbackType {
    private static final Map<String, Class<?>> SUCCESS_TYPES = new HashMap<>();

    static {
        SUCCESS_TYPES.put("operateCloudRecord", Boolean.class);
        SUCCESS_TYPES.put("localRecordGrantAttendee", GrantAttendRecordResult.class);
        SUCCESS_TYPES.put("setLocalRecordMode", ClientRecordMode.class);
    }

    public static Object getCallbackSuccessObject(String functionName, JSONObject jsonObject) {
        Class<?> type = SUCCESS_TYPES.get(functionName);
        if (type == null || !jsonObject.has("data")) {
            return null;
        }
        return GsonUtil.fromJson(jsonObject.opt("data").toString(), type);
    }

    public static Object getCallbackFailedObject(String functionName, JSONObject jsonObject) {
        return jsonObject.opt("data");
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void doCallbackSuccessWithTwoData(SdkCallbackWithTwoSuccessData callback, String functionName, JSONObject jsonObject) {
        callback.onSuccess(getCallbackSuccessObject(functionName, jsonObject), jsonObject.opt("data2"));
    }
}
