/*
 * Four hooks that mirror the SDK WebView client: URL-loading override, page start, page finish and
 * SSL errors, so that one object can receive all of them.
 */
package com.valnovik.component.web.callback;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

public interface WebViewClientCallBack {
    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request);

    void onPageFinished(WebView webView, String url);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);
}
