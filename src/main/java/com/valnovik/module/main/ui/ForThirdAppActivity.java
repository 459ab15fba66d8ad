/*
 * Handles links sent from other apps. When the launching intent has a data Uri, the activity logs
 * the Uri's parts and shows its query as a toast. If the "url" query parameter is not empty, it
 * opens that address in a web page with no title bar. It then posts the raw query on the event bus
 * under "thirdAppData". The activity finishes on both onCreate and onNewIntent, whether or not a
 * Uri was present.
 */
package com.valnovik.module.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valnovik.common.util.ToastUtil;
import com.valnovik.component.log.LogUtil;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.WebViewManager;

/**
 * 第三方应用跳转easyplus
 */
public class ForThirdAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("ForThirdAppActivity:onCreate");
        getUri();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getUri();
    }

    private void getUri() {
        Intent intent = getIntent();
        // 当前启动intent的初始状态有可能为空或没有Uri
        if (null != intent && null != getIntent().getData()) {
            Uri uri = getIntent().getData();
            String uriStr = uri.toString();
            LogUtil.log("uriStr:" + uriStr);
            LogUtil.log("scheme:" + uri.getScheme());
            LogUtil.log("host:" + uri.getHost());
            LogUtil.log("port:" + uri.getPort());
            LogUtil.log("path:" + uri.getPath());
            uri.getPathSegments();
            String query = uri.getQuery();
            LogUtil.log("query:" + query);
            ToastUtil.showShort(getBaseContext(),query);
            String url = uri.getQueryParameter("url");
            LogUtil.log("url:" + url);
            // An empty or missing url only skips the web page; the query is still posted.
            if(!TextUtils.isEmpty(url)){
               WebViewManager.getWebConfig()
                       .setUrl(url)
                       .setShowTitleBar(false)
                       .goCommonWeb(getBaseContext());
            }
            RxBus.getDefault().post(query,"thirdAppData");
        }
        finish();
    }
}
