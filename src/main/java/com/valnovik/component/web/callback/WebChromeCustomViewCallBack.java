package com.valnovik.component.web.callback;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * Hooks for a page's full-screen view, such as a playing video.
 */
public interface WebChromeCustomViewCallBack {
    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();
}
