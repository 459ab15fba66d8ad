/*
 * Forwards load progress to its X5BridgeWebView and routes full-screen, window and file-chooser
 * events to the two callbacks. While a callback is null, each of its events falls back to the
 * default WebChromeClient behaviour. The callbacks can be set or replaced at any time, since each
 * event checks them when it fires.
 */
package com.valnovik.component.web.jsbridge.view;

import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.valnovik.component.web.callback.WebChromeCustomViewCallBack;
import com.valnovik.component.web.callback.WebChromeWindowCallBack;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Shows the load progress on the bridge web view and hands full-screen views, windows and file
 * choosers to the callbacks the host activity sets.
 */
public class X5WebChromeClient extends WebChromeClient {
    private final X5BridgeWebView bridgeWebView;
    private WebChromeCustomViewCallBack webChromeCustomViewCallBack;
    private WebChromeWindowCallBack webChromeWindowCallBack;

    public X5WebChromeClient(X5BridgeWebView bridgeWebView) {
        this.bridgeWebView = bridgeWebView;
    }

    public void setWebChromeCustomViewCallBack(WebChromeCustomViewCallBack webChromeCustomViewCallBack) {
        this.webChromeCustomViewCallBack = webChromeCustomViewCallBack;
    }

    public void setWebChromeWindowCallBack(WebChromeWindowCallBack webChromeWindowCallBack) {
        this.webChromeWindowCallBack = webChromeWindowCallBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress goes to the bridge view after the default handling, so the bar follows every
        // change the engine reports.
        bridgeWebView.onProgressChanged(newProgress);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (webChromeCustomViewCallBack != null) {
            webChromeCustomViewCallBack.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (webChromeCustomViewCallBack != null) {
            webChromeCustomViewCallBack.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (webChromeWindowCallBack == null) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        // The hit-test extra, such as a link's URL, is passed as url; a null result passes null.
        WebView.HitTestResult result = view.getHitTestResult();
        webChromeWindowCallBack.onCreateWindow(view, isDialog, isUserGesture, resultMsg, result == null ? null : result.getExtra());
        // Returning false tells the web view that no new window was created here, whatever the
        // callback does with resultMsg.
        return false;
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (webChromeWindowCallBack != null) {
            webChromeWindowCallBack.onCloseWindow(window);
        } else {
            super.onCloseWindow(window);
        }
    }

    /**
     * This older single-file form has no return value, so unlike onShowFileChooser it cannot claim
     * the chooser.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (webChromeWindowCallBack != null) {
            webChromeWindowCallBack.openFileChooser(valueCallback, acceptType, capture);
        } else {
            super.openFileChooser(valueCallback, acceptType, capture);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        if (webChromeWindowCallBack != null) {
            webChromeWindowCallBack.onShowFileChooser(webView, valueCallback, fileChooserParams);
            // Returning true claims the chooser, so the callback must later call valueCallback,
            // even with null, for the page to get its answer.
            return true;
        }
        return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }
}
