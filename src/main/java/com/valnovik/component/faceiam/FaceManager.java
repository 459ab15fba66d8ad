/*
 * Runs a face liveness check as three chained asynchronous steps. getBizToken posts the user id to
 * the configured backend through HttpUtils. A "200" reply's bizToken goes to preDetectToken, and a
 * preDetect finish code of 1000 starts startDetect. init must run first, because it stores the
 * application context, backend URL and MegLiveManager singleton in static fields that the later
 * steps read. Results reach the one FaceCallback as a JSON string of code, message and data; a
 * non-"200" backend reply is passed through unchanged instead.
 */
package com.valnovik.component.faceiam;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;

import java.util.HashMap;

public class FaceManager {

    private static final String PRE_HOST = "https://api.megvii.com";

    private static String apiUrl;

    private static Application mApp;

    private static MegLiveManager megLiveManager;

    public static void init(Context app, String baseUrl) {
        // Casts the application context, so the Context passed must yield an Application from
        // getApplicationContext.
        mApp = (Application) app.getApplicationContext();
        apiUrl = baseUrl;

        megLiveManager = MegLiveManager.getInstance();
        megLiveManager.setManifestPack(app, app.getPackageName());
    }

    public static void getBizToken(String userId, FaceCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", userId);

        HttpUtils.post(apiUrl, jsonObject.toString(), new HttpUtils.HttpCallback() {
            @Override
            public void onResult(String result) {
                // Runs on the HttpUtils worker thread, so preDetect is also started from that
                // thread; HttpUtils failures arrive as {"code","message"} JSON without "200" and
                // are forwarded as they are.
                JSONObject jsonResult = JSON.parseObject(result);

                String code = jsonResult.getString("code");
                if ("200".equals(code)) {
                    JSONObject data = jsonResult.getJSONObject("data");
                    preDetectToken(data.getString("bizToken"), callback);
                } else {
                    if(callback != null){
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    public static void preDetectToken(String bizToken, FaceCallback callback) {
        // Without a prior init this branch is skipped, and the callback is never invoked.
        if (megLiveManager != null) {
            HashMap<String, Object> bizParams = new HashMap<>();
            bizParams.put("advanced_option", "71a7bfecbd0028ad08e17f85548bdffb");
            bizParams.put("logo_file_name", "power_by_logo");

            megLiveManager.preDetect(mApp, bizToken, null, "https://api.megvii.com", bizParams, new PreCallback() {
                @Override
                public void onPreStart() {
                }

                @Override
                public void onPreFinish(final String bizToken, final int errorCode, String message) {
                    // Only 1000 continues to detection; any other code, e.g. 42, is reported as
                    // code "42" with empty data.
                    if (errorCode == 1000) {
                        startDetect(callback);
                    } else {
                        callbackResult(errorCode + "", message, "", callback);
                    }
                }
            });
        }
    }

    private static void startDetect(FaceCallback callback) {
        // megLiveManager is non-null here because startDetect is reached only from
        // preDetectToken's finish callback.
        megLiveManager.setVerticalDetectionType(0);
        megLiveManager.startDetect(new DetectCallback() {
            @Override
            public void onDetectFinish(String transactionId, int errorCode, String message, String result) {
                if (errorCode == 1000) {
                    // On success "data" holds the string form of {"faceKey","bizToken"}, so
                    // consumers parse that value a second time.
                    JSONObject data = new JSONObject();
                    data.put("faceKey", result);
                    data.put("bizToken", transactionId);
                    callbackResult("200", message, data.toString(), callback);
                } else {
                    callbackResult(errorCode + "", message, "", callback);
                }
            }
        });
    }

    private static void callbackResult(String code, String msg, String data, FaceCallback callback) {
        // A null callback drops the result silently.
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("message", msg);
            result.put("data", data);
            callback.onResult(result.toString());
        }
    }


    public interface FaceCallback {

        void onResult(String result);
    }
}
