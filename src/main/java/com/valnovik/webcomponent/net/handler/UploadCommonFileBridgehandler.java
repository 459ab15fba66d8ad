/*
 * Uploads a local file named by a web page to a URL given in the same request, after storage
 * permission is granted. handle asks for permission and only then calls handleUpload. handleUpload
 * is protected, so subclasses can change the upload step while keeping the permission request. It
 * copies optional headers and params objects into string maps, picks a form field name for the
 * file and sends everything with HttpUploadServer. The page gets the first result string or a
 * failure message.
 */
package com.valnovik.webcomponent.net.handler;

import android.content.Context;
import android.content.Intent;

import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.valnovik.http.rxeasyhttp.upload.HttpUploadServer;
import com.valnovik.http.rxeasyhttp.upload.UploadListener;
import com.beltevio.jsbridge.core.CallBackFunction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCommonFileBridgehandler extends LifecycleBridgeHandler {

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // A denied permission ends the request here without reading the payload.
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

    protected void handleUpload(final Context context, String data, final CallBackFunction function) {
        JSONObject jsObject;
        try {
            jsObject = new JSONObject(data);
            if (jsObject.has("url")) {
                String url = jsObject.getString("url");
                // An absent value means false. A value that is not a boolean throws and lands in
                // the catch below.
                boolean dismissDialog = jsObject.has("dismissDialog") ? jsObject.getBoolean("dismissDialog") : false;
                String filePath = "";
                Map<String, String> headers = new HashMap<>();
                Map<String, String> params = new HashMap<>();
                // Without filePath an empty path is sent on to HttpUploadServer.
                if (jsObject.has("filePath")) {
                    filePath = jsObject.getString("filePath");
                }
                if (jsObject.has("headers")) {
                    JSONObject header = jsObject.getJSONObject("headers");
                    Iterator<String> iterator = header.keys();
                    while (iterator.hasNext()) {
                        String key = String.valueOf(iterator.next());
                        // Values are turned into strings, so {"X-Id":7} yields X-Id -> "7".
                        // Headers and params go to separate setters.
                        headers.put(key, String.valueOf(header.get(key)));
                    }
                }

                if (jsObject.has("params")) {
                    JSONObject jsonParams = jsObject.getJSONObject("params");
                    Iterator<String> iterator = jsonParams.keys();
                    while (iterator.hasNext()) {
                        String key = String.valueOf(iterator.next());
                        params.put(key, String.valueOf(jsonParams.get(key)));
                    }
                }
                // The file part's form name defaults to file. For example, a server expecting
                // upload needs fileParamName set to upload.
                String fileParamName = jsObject.has("fileParamName") ? jsObject.getString("fileParamName") : "file";
                new HttpUploadServer(context, url, filePath)
                        .setDismissDialog(dismissDialog)
                        .setHeaders(headers)
                        .setParams(params)
                        .setFileParamName(fileParamName).setResponseType(0).upload(new UploadListener() {
                    @Override
                    public void fail(String msg) {
                        function.onCallBack(ResponseData.fail(msg));
                    }

                    @Override
                    public void sucess(List<String> message) {
                        // Only the first entry of the result list is returned to the page.
                        function.onCallBack(ResponseData.success(message.get(0)));
                    }
                });
            } else {
                // Without url nothing is uploaded and the page gets this failure.
                function.onCallBack(ResponseData.fail("url = null"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            function.onCallBack(ResponseData.fail(e.toString()));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
