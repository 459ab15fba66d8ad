package com.valnovik.component.web;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beltevio.jsbridge.core.BridgeTiny;
import com.valnovik.component.web.jsbridge.ui.JsBridgeActivity;
import com.valnovik.component.web.jsbridge.view.X5BridgeWebView;
import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.home.Home;
import com.valnovik.module.web.ui.FunctionsWebActivity;
import com.valnovik.module.web.ui.MainWebActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.Map;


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
     * Opens the page as another app's link does (easyplus://thirdapp?url=…, which the system hands
     * to ForThirdAppActivity): the plain bridge container, without a title bar.
     */
    public static WebPage link(String url) {
        AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("easyplus://thirdapp?url=" + Uri.encode(url))));
        return opened(JsBridgeActivity.class);
    }

    /**
     * Opens the page as the workbench app 公文处理 (id 101), whose entry the stand-in server now
     * gives as url: the user signed in with Home.signIn taps its icon on the Apps tab, and the app
     * opens it in the sub-app container with the app's id and name added.
     */
    public static WebPage app(String url) {
        for (Object app : Infra.list(Infra.data("home").get("apps"))) {
            if ("101".equals(Infra.map(app).get("id"))) {
                Infra.map(app).put("entry", url);
            }
        }
        FragmentActivity tab = Home.tab("/work/Work");
        Home.tap(tab.findViewById(com.valnovik.module.home.R.id.rv_workbench_list), "公文处理");
        return opened(FunctionsWebActivity.class);
    }

    /**
     * Opens the page as the home's popup announcement, whose link the stand-in server now gives as
     * url (an H5 link, the only popup): the user signed in with Home.signIn opens the Home tab,
     * goes on past the first start's guide, and taps the popup's button; the app opens the link in
     * the main H5 host.
     */
    public static WebPage popup(String url) {
        List<Object> popups = Infra.list(Infra.data("home").get("popups"));
        popups.subList(1, popups.size()).clear();
        Map<String, Object> announcement = Infra.map(popups.get(0));
        announcement.put("linkType", "1");
        announcement.put("linkUrl", url);
        announcement.remove("appId");
        Home.tab("/home/HomeFragment");
        View guide = shownPopup().getContentView().findViewById(com.valnovik.module.home.R.id.tv_continue_explore);
        if (guide != null) {
            guide.performClick();
            AppHost.settle(1000);
        }
        Infra.until(() -> shownPopup().getContentView().<View>findViewById(com.valnovik.module.home.R.id.tv_popup_see)).performClick();
        return opened(MainWebActivity.class);
    }

    /** The popup window shown last, once the app shows one. */
    private static PopupWindow shownPopup() {
        return Infra.until(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() ? popup : null;
        });
    }

    /** The page in the container of the class that the app started, brought up. */
    public static WebPage opened(Class<? extends JsBridgeActivity> c) {
        Intent web = Infra.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next == null || next.getComponent() == null || !c.getName().equals(next.getComponent().getClassName()) ? null : next;
        });
        return new WebPage((JsBridgeActivity) AppHost.start(web));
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
