package com.valnovik.webcomponent.net;

import android.content.Context;
import android.text.TextUtils;

import com.valnovik.http.rxeasyhttp.upload.HttpUploadServer;
import com.valnovik.http.rxeasyhttp.upload.UploadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a page's file to the URL it names: the file as the "file" part, the object-storage
 * bucket (when given) as the "bucketName" field, and the page's headers as request headers.
 */
public class UploadManager {

    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager get() {
        return INSTANCE;
    }

    public void uploadFile(Context context, String url, String filePath, String bucketName,
                           Map<String, String> headers, UploadListener listener) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(bucketName)) {
            params.put("bucketName", bucketName);
        }
        new HttpUploadServer(context, url, filePath)
                .setHeaders(headers)
                .setParams(params)
                .setFileParamName("file")
                .setResponseType(0)
                .upload(listener);
    }
}
