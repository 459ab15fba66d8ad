package com.valnovik.component.web.x5web;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Display settings of an X5 web view.
 */
public class X5WebViewManager {

    public static void setDayOrNight(WebView webView, boolean day) {
        if (webView != null) {
            webView.setDayOrNight(day);
        }
    }

    /**
     * zoom is a percentage: 100 is the normal text size.
     */
    public static void setTextZoom(WebView webView, int zoom) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setTextZoom(zoom);
        }
    }
}
