/*
 * Answers the page with a success response, then reloads the web view given at construction.
 */
package com.valnovik.component.web.jsbridge.handlers;

import android.content.Context;

import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.BaseBridgeHandler;
import com.valnovik.component.web.jsbridge.view.X5BridgeWebView;
import com.beltevio.jsbridge.core.CallBackFunction;

/**
 * "refreshPage": reloads the page in its web view.
 */
public class RefreshPageBridgeHandler extends BaseBridgeHandler {

    private final X5BridgeWebView bridgeWebView;

    public RefreshPageBridgeHandler(X5BridgeWebView bridgeWebView) {
        this.bridgeWebView = bridgeWebView;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Answering before the reload lets the callback reach the page that asked, which the
        // reload then replaces.
        function.onCallBack(ResponseData.success());
        bridgeWebView.reload();
    }
}
