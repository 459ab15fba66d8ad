/*
 * Lets web pages store and read string values. handle parses the payload with Gson into action,
 * key, value and appId, then calls MMKVUtils to write or read under that app id and key. When the
 * page sends no appId, the default id is used, and setValue writes under that same id, so values
 * set from native code are readable by pages that omit appId. An empty payload, params that fail
 * to parse, or an unknown action each get an error response.
 */
package com.valnovik.module.web.handler;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.webcomponent.commonbusiness.bean.BridgeResponse;
import com.valnovik.webcomponent.commonbusiness.bean.LocalStorageParams;
import com.beltevio.jsbridge.core.CallBackFunction;

/**
 *  产品对接提供的公共参数 操作 h5用户信息
 */
public class LocalStorageBridgeHandler extends LifecycleBridgeHandler {

    private static final String ACTION_CREATE = "create";
    private static final String ACTION_QUERY = "query";
    /**
     * Default app id, used by setValue and by any request whose appId is null or empty.
     */
    private final String appId="public_Info";

    public LocalStorageBridgeHandler() {

    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        if (data == null || data.isEmpty()) {
            function.onCallBack(BridgeResponse.nullError("params"));
            return;
        }
        LocalStorageParams localStorageParams = GsonUtils.fromJson(data, LocalStorageParams.class);
        if (localStorageParams == null) {
            function.onCallBack(BridgeResponse.error("params"));
            return;
        }
        // For example, appId "" or a missing appId resolves to the default above, while any
        // non-empty appId is used as sent.
        final String app_id;
        if (!TextUtils.isEmpty(localStorageParams.appId)) {
            app_id = localStorageParams.appId;
        } else {
            app_id = appId;
        }

        // A null action is mapped to "" because switching on a null String throws
        // NullPointerException; "" then falls to the default error branch.
        switch (localStorageParams.action == null ? "" : localStorageParams.action) {
            case ACTION_CREATE:
                MMKVUtils.encode(app_id, localStorageParams.key, localStorageParams.value);
                function.onCallBack(BridgeResponse.success());
                break;
            case ACTION_QUERY:
                // Whatever MMKVUtils returns for the key is passed back inside a success response.
                String value = MMKVUtils.decodeString(app_id, localStorageParams.key);
                function.onCallBack(BridgeResponse.success(value));
                break;
            default:
                function.onCallBack(BridgeResponse.error("action"));
                break;
        }
    }

    /**
     * 提供给原生端设置值
     */
    public void setValue(String key,String value){
        // Null or empty keys are ignored without writing anything.
        if (TextUtils.isEmpty(key)){
            return;
        }
        MMKVUtils.encode(appId,key,value);
    }
}
