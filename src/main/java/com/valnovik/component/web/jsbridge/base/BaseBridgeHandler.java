/*
 * Passes the bridge library's handler call on to the abstract handle, with the context, the page's
 * data and the callback unchanged.
 */
package com.valnovik.component.web.jsbridge.base;

import android.content.Context;

import com.beltevio.jsbridge.core.BridgeHandler;
import com.beltevio.jsbridge.core.CallBackFunction;
import com.beltevio.jsbridge.core.IWebView;

/**
 * Base of the app's bridge handlers: each call from a page reaches handle.
 */
public abstract class BaseBridgeHandler implements BridgeHandler {

    /**
     * Stays null until setWebView is called.
     */
    protected IWebView webView;

    public void setWebView(IWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        handle(context, data, function);
    }

    public abstract void handle(Context context, String data, CallBackFunction function);
}
