package com.beltevio.jsbridge.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One web view's end of the bridge. The page's side (assets/jsbridge.js, loaded into every finished
 * page) sends each message as JSON text through the "JsBridgeNative" interface:
 * {"handlerName", "data", "callbackId"} to call a handler, {"responseId", "responseData"} to answer
 * a native call. The native side answers and calls through JsBridge._dispatch(text) with the same
 * two forms.
 */
public class BridgeTiny {
    private static final String TAG = "BridgeTiny";
    public static final String JS_INTERFACE = "JsBridgeNative";
    public static final String JS_FILE = "jsbridge.js";

    private final IWebView webView;
    private final Map<String, BridgeHandler> localMessageHandlers = new LinkedHashMap<>();
    private final Map<String, OnBridgeCallback> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;
    private static String bridgeJs;

    public BridgeTiny(IWebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, JS_INTERFACE);
    }

    /**
     * Loads the page's side of the bridge into the page now shown.
     */
    public void webViewLoadJs(IWebView view) {
        String js = readJs(view.getContext());
        if (js != null) {
            view.loadUrl("javascript:" + js);
        }
    }

    public Map<String, BridgeHandler> getLocalMessageHandlers() {
        return localMessageHandlers;
    }

    public void addHandlerLocal(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            localMessageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls a handler that the page registered; its answer reaches callback.
     */
    public void callHandler(String handlerName, String data, OnBridgeCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler", e);
            return;
        }
        dispatch(message);
    }

    /**
     * Called by the page, on the web engine's thread.
     */
    @JavascriptInterface
    public void send(final String message) {
        mainHandler.post(() -> receive(message));
    }

    private void receive(String text) {
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (JSONException e) {
            Log.e(TAG, "bad message: " + text);
            return;
        }
        String responseId = message.optString("responseId");
        if (!responseId.isEmpty()) {
            OnBridgeCallback callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(message.optString("responseData"));
            }
            return;
        }
        String handlerName = message.optString("handlerName");
        BridgeHandler handler = localMessageHandlers.get(handlerName);
        if (handler == null) {
            handler = Bridge.INSTANCE.getMessageHandlers().get(handlerName);
        }
        if (handler == null) {
            Log.w(TAG, "no handler for " + handlerName);
            return;
        }
        final String callbackId = message.optString("callbackId");
        handler.handler(webView.getContext(), message.optString("data"), data -> {
            if (callbackId.isEmpty()) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException e) {
                return;
            }
            dispatch(response);
        });
    }

    private void dispatch(JSONObject message) {
        // A javascript: url is decoded once more by some engines, so "%" stays escaped in the text.
        final String js = "javascript:JsBridge._dispatch(" + JSONObject.quote(message.toString()).replace("%", "\\u0025") + ")";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(js);
        } else {
            mainHandler.post(() -> webView.loadUrl(js));
        }
    }

    private static synchronized String readJs(Context context) {
        if (bridgeJs == null) {
            try (InputStream in = context.getAssets().open(JS_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                bridgeJs = out.toString("UTF-8");
            } catch (IOException e) {
                Log.e(TAG, "no " + JS_FILE, e);
            }
        }
        return bridgeJs;
    }
}
