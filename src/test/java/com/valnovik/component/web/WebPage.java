package com.valnovik.component.web;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltevio.jsbridge.core.BridgeTiny;
import com.valnovik.component.web.jsbridge.ui.JsBridgeActivity;
import com.valnovik.component.web.jsbridge.view.X5BridgeWebView;
import com.valnovik.easy.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;


/**
 * Plays the page shown in a bridge web view (the engine runs no script here): it finishes loading,
 * calls handlers through the bridge's JS interface as assets/jsbridge.js does, and reads the
 * answers the native side sends back through JsBridge._dispatch.
 */
public final class WebPage {
    private static final String DISPATCH = "javascript:JsBridge._dispatch(";
    public final WebView engine;
    public final ShadowWebView shadow;
    public final JsBridgeActivity activity;
    private int ids;

    public WebPage(JsBridgeActivity activity) {
        this.activity = activity;
        X5BridgeWebView view = activity.getWebview();
        engine = (WebView) view.getView();
        shadow = shadowOf(engine);
    }

    /**
     * Opens url in the container c the way the app does (WebViewManager), and brings it up.
     */
    public static WebPage open(Class<? extends JsBridgeActivity> c, String url, String title) {
        Context app = RuntimeEnvironment.getApplication();
        WebViewManager.getWebConfig().setUrl(url).setTitle(title).goCommonWeb(app, c);
        return new WebPage((JsBridgeActivity) AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    public void finish(String url) {
        shadow.getWebViewClient().onPageFinished(engine, url);
    }

    /** JsBridge.callHandler(name, data, callback): returns the callback's id. */
    public String call(String handlerName, Object data) {
        String id = "cb_" + (++ids);
        JSONObject message = new JSONObject();
        message.put("handlerName", handlerName);
        message.put("data", data instanceof String ? data : JSON.toJSONString(data));
        message.put("callbackId", id);
        send(message.toJSONString());
        return id;
    }

    public void send(String message) {
        try {
            Object js = shadow.getJavascriptInterface(BridgeTiny.JS_INTERFACE);
            js.getClass().getMethod("send", String.class).invoke(js, message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppHost.settle(300);
    }

    /** The message last dispatched to the page, or null. */
    public JSONObject dispatched() {
        String url = shadow.getLastLoadedUrl();
        if (url == null || !url.startsWith(DISPATCH)) {
            return null;
        }
        String literal = url.substring(DISPATCH.length(), url.length() - 1);
        return JSON.parseObject(JSON.parseArray("[" + literal + "]").getString(0));
    }

    /** The answer to the call with that id, as the page's callback gets it, or null. */
    public JSONObject answer(String id) {
        JSONObject message = dispatched();
        if (message == null || !id.equals(message.getString("responseId"))) {
            return null;
        }
        return JSON.parseObject(message.getString("responseData"));
    }
}
