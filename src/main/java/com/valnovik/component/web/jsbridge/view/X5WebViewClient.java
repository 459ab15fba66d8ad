/*
 * Routes page-load events of a Tencent X5 WebView to an optional WebViewClientCallBack and, after
 * each page finishes, hands the view to a BridgeTiny. The callback is set after construction and
 * may stay null, so every hook checks it before use. URL loading is decided in three steps: the
 * callback first, then the shouldOverrideUrl flag, then the default WebViewClient behaviour.
 */
package com.valnovik.component.web.jsbridge.view;

import android.graphics.Bitmap;
import android.util.Log;

import com.valnovik.component.web.callback.WebViewClientCallBack;
import com.beltevio.jsbridge.core.BridgeTiny;
import com.beltevio.jsbridge.core.IWebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {
    String TAG = "sinochem." + X5WebViewClient.class.getSimpleName();
    private X5BridgeWebView bridgeWebView;
    private BridgeTiny bridgeTiny;

    boolean shouldOverrideUrl = false;

    WebViewClientCallBack webViewClientCallBack;


    public X5WebViewClient(X5BridgeWebView bridgeWebView, BridgeTiny bridgeTiny) {
        this.bridgeTiny = bridgeTiny;
        this.bridgeWebView = bridgeWebView;
    }

    public void setShouldOverrideUrl(boolean shouldOverrideUrl) {
        this.shouldOverrideUrl = shouldOverrideUrl;
    }

    /**
     * Returning true tells the WebView that this client has taken over the navigation. A callback
     * that returns true ends the decision here, and the flag below is never consulted.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
        Log.i(TAG, "shouldOverrideUrlLoading-x5:" + url.getUrl().toString());
        if (webViewClientCallBack != null) {
            // Let the callback handle the request first
            if (webViewClientCallBack.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
        }

        // When the flag is set, the URL is loaded into the same view directly and true is
        // returned. Otherwise super makes the choice.
        if (shouldOverrideUrl) {
            view.loadUrl(url.getUrl().toString());
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }


    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i(TAG, "onPageStarted:" + url);
        if (webViewClientCallBack != null) {

            webViewClientCallBack.onPageStarted(view, url, favicon);
        }

    }

    /**
     * The view is cast to IWebView, so the WebView this client is attached to must implement
     * IWebView, or a ClassCastException is thrown. The bridge step runs before the callback, so
     * the callback is notified only after bridgeTiny has been given the loaded page.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        bridgeTiny.webViewLoadJs((IWebView) view);
        Log.i(TAG, "onPageFinished:" + url);
        if (webViewClientCallBack != null) {
            webViewClientCallBack.onPageFinished(view, url);
        }
    }

    /**
     * With a callback set, only the callback receives the SSL error and super is skipped, so the
     * callback itself decides what to do with the handler.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (webViewClientCallBack != null) {
            webViewClientCallBack.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    public void setWebViewClientCallBack(WebViewClientCallBack webViewClientCallBack) {
        this.webViewClientCallBack = webViewClientCallBack;
    }
}
