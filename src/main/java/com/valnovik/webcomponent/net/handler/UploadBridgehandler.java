/*
 * Uploads a local file for a web page after asking for storage permission. When permission is
 * granted, handleUpload reads url, filePath, bucketName and an optional header object from the
 * JSON payload and hands them to the shared UploadManager. A refusal ends the request with a
 * failure. The page receives either the first string of the upload result or the failure message.
 */
package com.valnovik.webcomponent.net.handler;

import android.content.Context;
import android.content.Intent;

import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.valnovik.http.rxeasyhttp.upload.UploadListener;
import com.valnovik.webcomponent.net.UploadManager;
import com.beltevio.jsbridge.core.CallBackFunction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadBridgehandler extends LifecycleBridgeHandler {

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // The upload runs inside the permission callback, so nothing is parsed or sent until the
        // user answers.
        CompatPermissionUtils.requestStorage((status, grantedPermissions, deniedPermissions, permanentlyDeniedPermissions) -> {
            if (status) {
                //通过存储权限
                handleUpload(context, data, function);
            } else {
                //拒绝
                function.onCallBack(ResponseData.fail("存储权限请求失败"));
            }
        });
    }

    private void handleUpload(Context context, String data, CallBackFunction function) {
        JSONObject jsObject;
        try {
            jsObject = new JSONObject(data);
            if (jsObject.has("url")) {
                String url = jsObject.getString("url");
                Map<String, String> params = new HashMap<>();
                // filePath and bucketName default to empty strings; only url is required.
                String filePath = jsObject.has("filePath") ? jsObject.getString("filePath") : "";
                String bucketName = jsObject.has("bucketName") ? jsObject.getString("bucketName") : "";

                JSONObject header = null;
                if (jsObject.has("header")) {
                    header = jsObject.getJSONObject("header");
                    Iterator<String> iterator = header.keys();
                    while (iterator.hasNext()) {
                        String key = String.valueOf(iterator.next());
                        // Header entries are flattened into string values in the map that
                        // uploadFile receives, so {"token":123} becomes token -> "123".
                        params.put(key, String.valueOf(header.get(key)));
                    }
                }

                UploadManager.get().uploadFile(context, url, filePath, bucketName, params, new UploadListener() {
                    @Override
                    public void fail(String msg) {
                        function.onCallBack(ResponseData.fail(msg));
                    }

                    @Override
                    public void sucess(List<String> message) {
                        // Only the first string of the result list reaches the page.
                        function.onCallBack(ResponseData.success(message.get(0)));
                    }
                });
            } else {
                function.onCallBack(ResponseData.fail("url = null"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed payload, or a header value that is not an object, ends here with the
            // exception text as the failure.
            function.onCallBack(ResponseData.fail(e.toString()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
