/*
 * Uploads a local file to a fixed endpoint given at construction rather than one named in the
 * request. It inherits the storage-permission step from UploadCommonFileBridgehandler and replaces
 * only handleUpload. That method decodes and checks the file path, collects form params and sends
 * the file with HttpUploadServer. Headers and dismissDialog are not read here.
 */
package com.valnovik.webcomponent.net.handler;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.valnovik.component.web.ResponseData;
import com.valnovik.http.rxeasyhttp.upload.HttpUploadServer;
import com.valnovik.http.rxeasyhttp.upload.UploadListener;
import com.beltevio.jsbridge.core.CallBackFunction;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UploadCloudDiskBridgeHandler extends UploadCommonFileBridgehandler {

    private final String url;

    public UploadCloudDiskBridgeHandler(String url) {
        // Used as the upload address for every request this handler serves.
        this.url = url;
    }

    @Override
    protected void handleUpload(Context context, String data, CallBackFunction function) {
        try {
            JSONObject jsObject = new JSONObject(data);
            if (!jsObject.has("filePath")) {
                function.onCallBack(ResponseData.fail("filePath is null"));
                return;
            }
            // 文件路径先做 URL 解码
            String filePath = URLDecoder.decode(jsObject.getString("filePath"),"UTF-8");
            // A path such as %2Fsdcard%2Fa.txt has already become /sdcard/a.txt here, so the
            // existence check sees the real path.
            if (!FileUtils.isFileExists(filePath)) {
                function.onCallBack(ResponseData.fail("file not exist"));
                return;
            }
            // Form field name for the file part; it defaults to file when not given.
            String fileParamName =  jsObject.has("fileParamName") ? jsObject.getString("fileParamName") : "file";
            Map<String, String> params = new HashMap<>();
            if (jsObject.has("params")) {
                JSONObject jsonObject = jsObject.getJSONObject("params");
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    params.put(key, String.valueOf(jsonObject.get(key)));
                }
            }
            new HttpUploadServer(context, url, filePath)
                    .setParams(params).setFileParamName(fileParamName).setResponseType(0).
                    upload(new UploadListener() {
                @Override
                public void fail(String msg) {
                    function.onCallBack(ResponseData.fail(msg));
                }

                @Override
                public void sucess(List<String> message) {
                    function.onCallBack(ResponseData.success(message.get(0)));
                }
            });
        } catch (Exception e) {
            // Catches every Exception, including the checked exception URLDecoder.decode may
            // throw, and reports its text as the failure.
            e.printStackTrace();
            function.onCallBack(ResponseData.fail(e.toString()));
        }
    }
}
