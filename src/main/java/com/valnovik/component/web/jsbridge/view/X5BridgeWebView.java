/*
 * Sets up an X5 web view for bridge use. It owns a BridgeTiny and wires a view client and a chrome
 * client to it; it turns on JavaScript, DOM storage, file access and script-opened windows, and
 * overlays a thin horizontal progress bar. The chrome client reports load progress back through
 * onProgressChanged, which decides the bar's visibility from three flags. Local handlers, handler
 * lookups and calls into page-registered handlers all go to the same BridgeTiny, so init must run
 * before any of them.
 */
package com.valnovik.component.web.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.beltevio.jsbridge.core.BridgeHandler;
import com.beltevio.jsbridge.core.BridgeTiny;
import com.beltevio.jsbridge.core.IWebView;
import com.beltevio.jsbridge.core.OnBridgeCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * The X5 web view with the JS bridge and a load progress bar. Calls from the page go to its local
 * handlers first, then to the app's (Bridge.INSTANCE).
 */
public class X5BridgeWebView extends WebView implements IWebView {

    public X5WebViewClient webViewClient;
    public X5WebChromeClient webChromeClient;
    private BridgeTiny bridgeTiny;
    private ProgressBar progressBar;

    private boolean showProcessBar = true;
    /**
     * Without it only the first page shows its progress; with it every later load does too.
     */
    private boolean showProcessBarByLoadUrl = false;
    /**
     * Becomes true when progress first reaches 100 and is never reset, so it marks that one load
     * has finished.
     */
    private boolean firstPageLoaded = false;

    public X5BridgeWebView(Context context) {
        super(context);
        init(context);
    }

    public X5BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        bridgeTiny = new BridgeTiny(this);
        webViewClient = new X5WebViewClient(this, bridgeTiny);
        webChromeClient = new X5WebChromeClient(this);
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        // Three density-independent pixels converted to pixels: at density 2.0 the bar is 6 px
        // tall.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void setShowProcessBar(boolean showProcessBar) {
        this.showProcessBar = showProcessBar;
    }

    public void setShouldOverrideUrl(boolean shouldOverrideUrl) {
        webViewClient.setShouldOverrideUrl(shouldOverrideUrl);
    }

    public void setShowProcessBarByLoadUrl(boolean showProcessBarByLoadUrl) {
        this.showProcessBarByLoadUrl = showProcessBarByLoadUrl;
    }

    void onProgressChanged(int progress) {
        // The bar shows only while progress is under 100, showing is allowed, and either no load
        // has finished yet or later loads are wanted. For example, a second page at 40 with the
        // default flags stays hidden because firstPageLoaded is already true.
        boolean show = showProcessBar && progress < 100 && (!firstPageLoaded || showProcessBarByLoadUrl);
        progressBar.setProgress(progress);
        progressBar.setVisibility(show ? VISIBLE : GONE);
        if (progress >= 100) {
            firstPageLoaded = true;
        }
    }

    public void addHandlerLocal(String handlerName, BridgeHandler handler) {
        bridgeTiny.addHandlerLocal(handlerName, handler);
    }

    public Map<String, BridgeHandler> getLocalMessageHandlers() {
        return bridgeTiny.getLocalMessageHandlers();
    }

    /**
     * Calls a handler that the page registered with JsBridge.registerHandler.
     */
    public void callHandler(String handlerName, String data, OnBridgeCallback callback) {
        bridgeTiny.callHandler(handlerName, data, callback);
    }
}
