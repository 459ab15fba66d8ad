package com.valnovik.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import com.valnovik.component.web.WebPage;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.component.web.jsbridge.ui.JsBridgeActivity;
import com.valnovik.easy.AppHost;
import com.valnovik.module.home.Home;
import com.valnovik.module.web.ui.FunctionsWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Popover windows: a page opens one by name (FunctionsWebActivity, full screen for video), messages, clears and closes it, or itself. */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class WindowBridgeTest {

    private static WebPage openMain() {
        StubServer.get().reset();
        Home.signIn("zhangsan");
        return WebPage.popup(StubServer.get().url() + "/h5.example/app/index.html?workAppId=app-7");
    }

    @Test
    public void aPageOpensANamedWindowThenClearsAndClosesIt() {
        WebPage main = openMain();
        main.call("window", "{\"action\":\"open\",\"url\":\"detail.html\",\"title\":\"详情\",\"windowName\":\"detail\",\"showTitleBar\":\"true\"}");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FunctionsWebActivity.class.getName(), opened.getComponent().getClassName());
        WebConfig config = (WebConfig) opened.getSerializableExtra("WebConfig");
        assertEquals(StubServer.get().url() + "/h5.example/app/detail.html?workAppId=app-7", config.url);

        WebPage popover = new WebPage((JsBridgeActivity) AppHost.start(opened));
        assertEquals(config.url, popover.shadow.getLastLoadedUrl());
        assertTrue(AppHost.texts(popover.activity).contains("详情"));
        View video = new View(popover.activity);
        popover.shadow.getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, popover.activity.getRequestedOrientation());
        assertEquals(View.GONE, popover.activity.titleBar.getVisibility());
        assertEquals(video, ((ViewGroup) popover.activity.findViewById(R.id.fl_custom)).getChildAt(0));
        popover.shadow.getWebChromeClient().onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, popover.activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, popover.activity.titleBar.getVisibility());


        main.call("window", "{\"action\":\"clearHistory\",\"windowName\":\"detail\"}");
        assertTrue(popover.shadow.wasClearHistoryCalled());
        assertFalse(main.shadow.wasClearHistoryCalled());
        assertEquals(0, (int) main.answer(main.call("message", "{\"event\":\"approved\",\"data\":\"F-1\"}")).getInteger("code"));
        JSONObject published = popover.dispatched();
        assertEquals("approved", published.getString("handlerName"));
        assertEquals("F-1", published.getString("data"));
        assertEquals("event is null", main.answer(main.call("message", "{\"data\":\"F-1\"}")).getString("msg"));

        main.call("window", "{\"action\":\"close\",\"windowName\":\"other\"}");
        assertFalse(popover.activity.isFinishing());
        main.call("window", "{\"action\":\"close\",\"windowName\":\"detail\"}");
        assertTrue(popover.activity.isFinishing());
        assertFalse(main.activity.isFinishing());
    }

    @Test
    public void withoutANameTheCallerIsClearedOrClosedAndBadCallsAreRefused() {
        WebPage main = openMain();
        assertEquals("action is null", main.answer(main.call("window", "{}")).getString("msg"));
        assertEquals("url is null", main.answer(main.call("window", "{\"action\":\"open\"}")).getString("msg"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals(0, (int) main.answer(main.call("window", "{\"action\":\"clearHistory\"}")).getInteger("code"));
        assertTrue(main.shadow.wasClearHistoryCalled());
        assertEquals(0, (int) main.answer(main.call("window", "{\"action\":\"close\"}")).getInteger("code"));
        assertTrue(main.activity.isFinishing());
    }

    @Test
    public void onlyTheMainHostOpensWindows() {
        WebPage plain = WebPage.link(StubServer.get().url() + "/h5.example/app/index.html");
        plain.call("window", "{\"action\":\"open\",\"url\":\"detail.html\"}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
