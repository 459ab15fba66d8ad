package com.valnovik.component.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valnovik.component.web.jsbridge.ui.JsBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class JsBridgeActivityTest {

    @Test
    public void loadsThePageWithProgressBridgeAndFullScreen() {
        String url = StubServer.get().url() + "/h5.example/news/1.html";
        WebPage page = WebPage.link(url);
        JsBridgeActivity activity = page.activity;

        assertEquals(url, page.shadow.getLastLoadedUrl());
        assertTrue(page.engine.getSettings().getUserAgentString().endsWith("appcan valnovik"));
        // another app's link opens the page without the title bar
        assertEquals(View.GONE, activity.titleBar.getVisibility());

        ProgressBar bar = (ProgressBar) activity.getWebview().getChildAt(activity.getWebview().getChildCount() - 1);
        page.shadow.getWebChromeClient().onProgressChanged(page.engine, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        page.shadow.getWebChromeClient().onProgressChanged(page.engine, 100);
        assertEquals(View.GONE, bar.getVisibility());

        page.finish(url);
        assertTrue(page.shadow.getLastLoadedUrl().contains("window.JsBridge = {"));
        JSONObject answer = page.answer(page.call("refreshPage", ""));
        assertEquals(0, (int) answer.getInteger("code"));
        assertEquals(1, page.shadow.getReloadInvocations());

        View video = new View(activity);
        page.shadow.getWebChromeClient().onShowCustomView(video, () -> { });
        FrameLayout custom = activity.findViewById(R.id.fl_custom);
        assertEquals(View.VISIBLE, custom.getVisibility());
        assertSame(video, custom.getChildAt(0));
        assertEquals(View.GONE, activity.titleBar.getVisibility());
        page.shadow.getWebChromeClient().onHideCustomView();
        assertEquals(View.GONE, custom.getVisibility());
    }

    @Test
    public void backStepsThroughHistoryThenLeavesUnlessThePageTakesIt() {
        WebPage page = WebPage.link(StubServer.get().url() + "/h5.example/a.html");
        JsBridgeActivity activity = page.activity;
        page.call("setBackType", "{\"type\":\"h5\"}");
        activity.onBackPressed();
        assertEquals("javascript:goBack()", page.shadow.getLastLoadedUrl());
        page.call("setBackType", "{\"type\":\"default\"}");

        page.shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, page.shadow.getGoBackInvocations());
        page.shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
