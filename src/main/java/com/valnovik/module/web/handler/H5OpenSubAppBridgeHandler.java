/*
 * Opens a sub-application when a web page asks for one. handle reads a workbench id and an
 * optional extra object from the JSON payload and passes both to a sub-app service. That service
 * is looked up through ARouter in onActivityCreate, so handle relies on that lifecycle call having
 * run first. A missing or empty id, or a payload that does not parse, is answered with an error
 * response.
 */
package com.valnovik.module.web.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valnovik.component.router.SubAppService;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.valnovik.webcomponent.commonbusiness.bean.BridgeResponse;
import com.beltevio.jsbridge.core.CallBackFunction;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5打开子应用
 */
public class H5OpenSubAppBridgeHandler extends LifecycleBridgeHandler {

    /**
     * Payload key for the workbench id. EXTRA below is the key for the optional object that is
     * forwarded as a map.
     */
    private static final String SUB_APP_ID = "workBenchId";
    private static final String EXTRA = "workBenchExtra";
    private SubAppService subAppService;

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        // Resolved once per activity by route path and kept for every later handle call.
        subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp")
                .navigation();
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            // Starting from an empty string means a missing key and an empty value both reach the
            // same error below.
            String workBenchId = "";
            if (json.has(SUB_APP_ID)) {
                workBenchId = json.getString(SUB_APP_ID);
            }
            if (TextUtils.isEmpty(workBenchId)) {
                function.onCallBack(BridgeResponse.error("WorkBenchId参数不能为空～"));
                return;
            }
            // An empty map is forwarded when the page sends no extra object.
            HashMap extra = new HashMap<>();
            if (json.has(EXTRA)) {
                // getJSONObject throws JSONException when the value is not an object, which ends
                // in the format-error reply.
                JSONObject extraJson = json.getJSONObject(EXTRA);
                // The org.json object is turned back into text so fastjson can rebuild it as a
                // HashMap.
                extra = JSON.parseObject(extraJson.toString(), HashMap.class);
            }
            subAppService.h5OpenSubApp(workBenchId, extra);
        } catch (JSONException e) {
            e.printStackTrace();
            function.onCallBack(BridgeResponse.error("参数格式错误～"));
        }

    }
}
