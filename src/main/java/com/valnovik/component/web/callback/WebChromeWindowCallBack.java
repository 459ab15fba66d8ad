/*
 * Receives the window and file-chooser events that X5WebChromeClient forwards in place of its
 * default handling, once this callback is set.
 */
package com.valnovik.component.web.callback;

import android.net.Uri;
import android.os.Message;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Hooks for a page's new and closed windows and its file choosers.
 */
public interface WebChromeWindowCallBack {
    /**
     * url is the extra of the view's hit-test result when the window is asked for, or null.
     */
    void onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg, String url);

    void onCloseWindow(WebView webView);

    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

    void onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
