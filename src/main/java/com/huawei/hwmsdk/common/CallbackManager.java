/*
 * Holds pending callbacks for asynchronous SDK calls, keyed by function name, and completes them
 * when a JSON result string arrives. putCallback queues a callback under its name. The doCallback*
 * entry points parse the result, take the waiting callbacks out of the map, and call onSuccess or
 * onFailed according to each callback's concrete type. For names in the white list, each result
 * consumes only the oldest queued callback. For all other names, every queued callback is taken at
 * once and the list is emptied. Optional pre actions receive the same success object or error data
 * just before the callback; doCallbackWithResult also runs an after action.
 */
package com.huawei.hwmsdk.common;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.ICallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.ApiCallbackType;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用callback管理器
 */
public class CallbackManager {
    private static final String TAG = CallbackManager.class.getSimpleName();

    /**
     * Result code that selects the success path. JSON without a "result" key also counts as
     * success, because optInt returns 0.
     */
    private static final int SUCCESS = 0;

    /**
     * Names whose results complete one queued callback each, oldest first, instead of draining the
     * whole list.
     */
    private final List<String> WHITE_LIST = Arrays.asList("queryActiveQrCode");

    /**
     * Eagerly created singleton; getInstance only returns it.
     */
    static CallbackManager instance = new CallbackManager();

    /**
     * 保存所有callback
     */
    private final Map<String, List<ICallback>> callBacks = new ConcurrentHashMap<>();

    public static synchronized CallbackManager getInstance() {
        return instance;
    }


    /**
     * 把callback存入Map
     *
     * @param simpleName callback对应的key
     * @param callback   callback
     */
    public synchronized void putCallback(String simpleName, ICallback callback) {
        // A null callback is ignored, so it is never stored and never answered.
        if (callback == null) {
            return;
        }
        // The map is concurrent, but the LinkedList inside it is not. Every method in this class
        // that mutates these lists is synchronized on this instance.
        List<ICallback> cbList = callBacks.get(simpleName);
        if (cbList == null) {
            cbList = new LinkedList<>();
            callBacks.put(simpleName, cbList);
        }

        // Duplicates are detected with equals, so registering the same object twice under one name
        // leaves a single entry and produces a single reply.
        if (!cbList.contains(callback)) {
            cbList.add(callback);
        } else {
            HCLog.i(TAG, "used same callback : " + callback);
        }
    }

    /**
     * 按结果码回调成功或失败
     *
     * @param functionName       对应的SDK接口（命名规则只能以函数名开头）
     * @param callbackSuccessStr 返回值
     */
    public void doCallbackWithResult(String functionName, String callbackSuccessStr, ActionRunnable preCallable, ActionRunnable afterCallable) {
        // containsKey stays true after a list has been drained, because draining clears the list
        // but keeps the key. Such a call goes on and finds an empty list. Only a name that was
        // never registered, or was removed, returns here.
        if (!callBacks.containsKey(functionName)) {
            HCLog.i(TAG, "doCallbackWithResult callbacks no key" + functionName);
            return;
        }
        callWithResult(functionName, callbackSuccessStr, preCallable, afterCallable);
    }

    /**
     * Unlike the two-data and failure paths, this path invokes callbacks directly on the thread
     * that delivered the result, not through runOnMainThread.
     */
    private void callWithResult(String functionName, String callbackSuccessStr, ActionRunnable preCallable, ActionRunnable afterCallable) {
        try {
            JSONObject jsonObject = new JSONObject(callbackSuccessStr);
            int result = jsonObject.optInt("result");
            if (WHITE_LIST.contains(functionName)) {
                ICallback callback = getHeadCallback(functionName);
                if (callback == null) {
                    HCLog.w(TAG, "callWithResult callback is null");
                    return;
                }
                handleCallWithTwoSuccessResult(functionName, preCallable, afterCallable, jsonObject, result, callback);
            } else {
                // The snapshot and the clear happen in one synchronized step. Callbacks registered
                // while this loop runs therefore wait for the next result.
                List<ICallback> callbackList = getCallbacksAndClear(functionName);
                if (callbackList == null) {
                    HCLog.i(TAG, "callWithResult callbackList null");
                    return;
                }
                for (ICallback confCallback : callbackList) {
                    handleCallWithTwoSuccessResult(functionName, preCallable, afterCallable, jsonObject, result, confCallback);
                }
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " doCallbackWithResult error " + e.toString());
        }
    }

    /**
     * Only SdkCallback instances are completed here. A callback of any other type has already been
     * removed from the map and is dropped without a reply. Example: with result 0, the success
     * object is built from the JSON by ApiCallbackType, and preCallable, onSuccess and
     * afterCallable run in that order with the same object. Any other code is mapped through
     * SDKERR.enumOf, and only onFailed is called, without the pre or after actions.
     */
    private void handleCallWithTwoSuccessResult(String functionName, ActionRunnable preCallable, ActionRunnable afterCallable,
                                                JSONObject jsonObject, int result, ICallback confCallback) {
        if (!(confCallback instanceof SdkCallback)) {
            return;
        }
        SdkCallback sdkCallback = (SdkCallback) confCallback;
        if (result == SUCCESS) {
            Object successObject = ApiCallbackType.getCallbackSuccessObject(functionName, jsonObject);
            if (preCallable != null) {
                preCallable.run(successObject);
            }
            sdkCallback.onSuccess(successObject);
            if (afterCallable != null) {
                afterCallable.run(successObject);
            }
        } else {
            SDKERR errorEnum = SDKERR.enumOf(result);
            sdkCallback.onFailed(errorEnum);
        }
    }

    /**
     * 设置成功的回调（携带两个数据）
     *
     * @param functionName       对应的SDK接口（命名规则只能以函数名开头）
     * @param callbackSuccessStr 成功数据返回值
     */
    public void doCallbackWithTwoSuccessResult(String functionName, String callbackSuccessStr,
                                               ActionRunnable preCallable, ActionRunnable afterCallable) {
        if (!callBacks.containsKey(functionName)) {
            HCLog.i(TAG, "doCallbackWithTwoSuccessResult callbacks no key" + functionName);
            return;
        }

        callbackWithTwoSuccessResult(functionName, callbackSuccessStr, preCallable, afterCallable);
    }

    /**
     * Selects callbacks the same way as callWithResult, but the callbacks must be
     * SdkCallbackWithTwoSuccessData, and no pre or after action is run.
     */
    private void callbackWithTwoSuccessResult(String functionName, String callbackSuccessStr,
                                              ActionRunnable preCallable, ActionRunnable afterCallable) {
        try {
            JSONObject jsonObject = new JSONObject(callbackSuccessStr);
            int result = jsonObject.optInt("result");
            if (WHITE_LIST.contains(functionName)) {
                ICallback callback = getHeadCallback(functionName);
                if (callback == null) {
                    HCLog.w(TAG, "callbackWithTwoSuccessResult callback is null");
                    return;
                }
                handleCallWithTwoSuccessResult(functionName, jsonObject, result, callback);
            } else {
                List<ICallback> callbackList = getCallbacksAndClear(functionName);
                if (callbackList == null) {
                    HCLog.i(TAG, "callbackWithTwoSuccessResult callbackList null");
                    return;
                }
                for (ICallback confCallback : callbackList) {
                    handleCallWithTwoSuccessResult(functionName, jsonObject, result, confCallback);
                }
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " doCallbackWithTwoSuccessResult error " + e.toString());
        }
    }

    private void handleCallWithTwoSuccessResult(String functionName, JSONObject jsonObject,
                                                int result, ICallback confCallback) {
        if (!(confCallback instanceof SdkCallbackWithTwoSuccessData)) {
            return;
        }
        final SdkCallbackWithTwoSuccessData callbackWithErrorData = (SdkCallbackWithTwoSuccessData) confCallback;
        // Each callback gets its own posted runnable. All of them share the same parsed JSONObject
        // and result code.
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (result == SUCCESS) {
                    ApiCallbackType.doCallbackSuccessWithTwoData(callbackWithErrorData, functionName, jsonObject);
                } else {
                    SDKERR errorEnum = SDKERR.enumOf(result);
                    callbackWithErrorData.onFailed(errorEnum);
                }
            }
        });
    }

    /**
     * 成功的回调
     *
     * @param functionName       对应的SDK接口（命名规则只能以函数名开头）
     * @param callbackSuccessStr SDK所有回调请求的信息都是以json格式为返回值
     */
    public void doCallbackSuccess(String functionName, String callbackSuccessStr, ActionRunnable preCallable, ActionRunnable afterCallable) {
        if (!callBacks.containsKey(functionName)) {
            HCLog.i(TAG, "doCallbackSuccess callbacks no key" + functionName);
            return;
        }
        callbackSuccess(functionName, callbackSuccessStr, preCallable, afterCallable);
    }

    /**
     * No "result" code is read, so this path always treats the response as a success.
     */
    private void callbackSuccess(String functionName, String callbackSuccessStr, ActionRunnable preCallable, ActionRunnable afterCallable) {
        try {
            JSONObject jsonObject = new JSONObject(callbackSuccessStr);
            if (WHITE_LIST.contains(functionName)) {
                ICallback callback = getHeadCallback(functionName);
                if (callback == null) {
                    HCLog.w(TAG, "callbackSuccess callback is null");
                    return;
                }
                handleCallbackFailed(functionName, preCallable, jsonObject, callback);
            } else {
                List<ICallback> callbackList = getCallbacksAndClear(functionName);
                if (callbackList == null) {
                    HCLog.i(TAG, "callbackSuccess callbackList null");
                    return;
                }
                for (ICallback confCallback : callbackList) {
                    handleCallbackFailed(functionName, preCallable, jsonObject, confCallback);
                }
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " doCallbackSuccess error " + e.toString());
        }
    }

    /**
     * This overload reports success. For an SdkCallbackWithErrorData it builds the success object,
     * runs preCallable with it, and then calls onSuccess. Callbacks of other types are dropped.
     */
    private void handleCallbackFailed(String functionName, ActionRunnable preCallable, JSONObject jsonObject, ICallback confCallback) {
        if (!(confCallback instanceof SdkCallbackWithErrorData)) {
            return;
        }
        SdkCallbackWithErrorData callbackWithErrorData = (SdkCallbackWithErrorData) confCallback;
        Object callbackSuccessObject = ApiCallbackType.getCallbackSuccessObject(functionName, jsonObject);
        if (preCallable != null) {
            preCallable.run(callbackSuccessObject);
        }
        callbackWithErrorData.onSuccess(callbackSuccessObject);

    }

    /**
     * 失败的回调
     *
     * @param functionName     对应的SDK接口（命名规则只能以函数名开头）
     * @param callbackFailedStr 失败数据返回值
     */
    public void doCallbackFailed(final String functionName, final String callbackFailedStr, ActionRunnable preCallable, ActionRunnable afterCallable) {
        if (!callBacks.containsKey(functionName)) {
            HCLog.i(TAG, "doCallbackFailed callbacks no key" + functionName);
            return;
        }
        // For "joinBreakoutConfById" the pre action is suppressed, so on failure only the callback
        // itself is notified.
        final ActionRunnable finalPreCallable = "joinBreakoutConfById".equals(functionName) ? null : preCallable;
        // Unlike doCallbackWithResult, the whole failure dispatch runs inside the posted runnable,
        // including JSON parsing and removing the callbacks from the map.
        HwmContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callbackFailed(functionName, callbackFailedStr, finalPreCallable, afterCallable);
            }
        });
    }

    private void callbackFailed(String functionName, String callbackFailedStr, ActionRunnable preCallable, ActionRunnable
            afterCallable) {
        try {
            JSONObject jsonObject = new JSONObject(callbackFailedStr);
            int result = jsonObject.optInt("result");

            if (WHITE_LIST.contains(functionName)) {
                ICallback callback = getHeadCallback(functionName);
                if (callback == null) {
                    HCLog.w(TAG, "callbackFailed callback is null");
                    return;
                }
                handleCallbackFailed(functionName, callbackFailedStr, preCallable, jsonObject, result, callback);
            } else {
                List<ICallback> callbackList = getCallbacksAndClear(functionName);
                if (callbackList == null) {
                    HCLog.i(TAG, "callbackFailed callbackList null");
                    return;
                }

                for (ICallback confCallback : callbackList) {
                    handleCallbackFailed(functionName, callbackFailedStr, preCallable, jsonObject, result, confCallback);
                }
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " doCallbackFailed error " + e.toString());
        }
    }

    /**
     * preCallable receives the raw failure JSON string, not a parsed object. The callback then
     * gets the SDKERR for the code plus a failure object that ApiCallbackType builds from the same
     * JSON. Callbacks of other types are dropped.
     */
    private void handleCallbackFailed(String functionName, String errorData, ActionRunnable preCallable, JSONObject jsonObject, int result, ICallback confCallback) {
        if (confCallback instanceof SdkCallbackWithErrorData) {
            if (preCallable != null) {
                preCallable.run(errorData);
            }
            SDKERR errorEnum = SDKERR.enumOf(result);
            Object failedObject = ApiCallbackType.getCallbackFailedObject(functionName, jsonObject);
            ((SdkCallbackWithErrorData) confCallback).onFailed(errorEnum, failedObject);
        }
    }

    /**
     * 删除指定的一个sdk callback
     *
     * @param callback    callback
     * @param functionName callback对应的key
     */
    public synchronized void removeCallback(ICallback callback, String functionName) {
        // Removal uses equals on the list, so a callback that is not present leaves the list
        // unchanged.
        if (callback == null || functionName == null || !callBacks.containsKey(functionName)) {
            HCLog.i(TAG, "removeCallback callback null or no key found");
            return;
        }
        List<ICallback> cbs = callBacks.get(functionName);
        if (cbs != null) {
            cbs.remove(callback);
        }
    }

    /**
     * 删除指定key的sdk callback列表
     *
     * @param functionName callback对应的key
     */
    public synchronized void removeCallbacks(String functionName) {
        if (functionName == null || !callBacks.containsKey(functionName)) {
            HCLog.i(TAG, "removeCallbacks no key found");
            return;
        }
        HCLog.i(TAG, "removeCallbacks " + functionName);
        // Drops the key itself. Later doCallback* calls for this name then return at the no-key
        // check until putCallback registers under it again.
        callBacks.remove(functionName);
    }

    /**
     * Returns a copy so callers can iterate outside the lock. It returns null only when the name
     * has no entry, and an empty list when the list was already drained.
     */
    private synchronized List<ICallback> getCallbacksAndClear(String functionName) {
        List<ICallback> callbackList = callBacks.get(functionName);
        List<ICallback> list = null;
        if (callbackList != null) {
            list = new LinkedList<>(callbackList);
            callbackList.clear();
        }
        return list;
    }

    /**
     * FIFO order: with callbacks A then B queued under "queryActiveQrCode", the first result goes
     * to A and leaves B for the next result. Returns null when nothing is queued.
     */
    private synchronized ICallback getHeadCallback(String functionName) {
        List<ICallback> callbackList = callBacks.get(functionName);
        if (callbackList != null && callbackList.size() > 0) {
            ICallback removedCallback = callbackList.get(0);
            callbackList.remove(0);
            return removedCallback;
        }
        return null;
    }
}
