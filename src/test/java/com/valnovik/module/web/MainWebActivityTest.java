package com.valnovik.module.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.valnovik.component.web.WebPage;
import com.valnovik.module.home.Home;
import com.valnovik.module.web.ui.MainWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The main H5 host: the app's script and app id in each page, outside schemes, windows, files, back, and its page storage. */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class MainWebActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Home.signIn("zhangsan");
    }

    private static WebPage open(String query) {
        return WebPage.popup(StubServer.get().url() + "/h5.example/app/index.html" + query);
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void pageGetsTheAppScriptAndIdAndOutsideSchemesLeaveTheApp() {
        WebPage page = open("?workAppId=app-7");
        page.finish(page.shadow.getLastLoadedUrl());
        String js = page.shadow.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:window.EasyWorkAppId = 'app-7';"));
        assertTrue(js.endsWith(MainWebActivity.JS_CODE));

        assertTrue(page.shadow.getWebViewClient().shouldOverrideUrlLoading(page.engine, request("weixin://wap/pay?prepayid=1")));
        Intent out = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", out.getDataString());
        assertTrue(page.shadow.getWebViewClient().shouldOverrideUrlLoading(page.engine, request("alipays://platformapi/startapp")));
        assertEquals("alipays", shadowOf(page.activity).getNextStartedActivity().getData().getScheme());
        page.shadow.getWebViewClient().shouldOverrideUrlLoading(page.engine, request("https://h5.example/next.html"));
        assertNull(shadowOf(page.activity).getNextStartedActivity());
    }

    @Test
    public void aPayLinkWithoutThePayAppInstalledLeavesThePageOpen() {
        WebPage page = open("?workAppId=1");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(page.shadow.getWebViewClient().shouldOverrideUrlLoading(page.engine, request("weixin://wap/pay?prepayid=1")));
        assertFalse(page.activity.isFinishing());
    }

    @Test
    public void aPageWithoutAppIdGetsAQuotedNullAndItsIdCannotBreakOutOfTheString() {
        WebPage page = open("");
        page.finish(page.shadow.getLastLoadedUrl());
        assertTrue(page.shadow.getLastLoadedUrl().startsWith("javascript:window.EasyWorkAppId = 'null';"));

        page = open("?workAppId=a';alert(1);'");
        page.finish(page.shadow.getLastLoadedUrl());
        String js = page.shadow.getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:window.EasyWorkAppId = 'a\\u0027\\u003balert\\u00281\\u0029\\u003b\\u0027';"));
    }

    @Test
    public void fileChooserGetsThePickedFileOrNothingWhenCancelled() {
        WebPage page = open("?workAppId=1");
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        page.shadow.getWebChromeClient().onShowFileChooser(page.engine, picked::set, null);
        ShadowActivity.IntentForResult chooser = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        Uri file = Uri.parse("content://files/report.pdf");
        shadowOf(page.activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked.get());

        picked.set(new Uri[0]);
        page.shadow.getWebChromeClient().onShowFileChooser(page.engine, picked::set, null);
        chooser = shadowOf(page.activity).getNextStartedActivityForResult();
        shadowOf(page.activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(picked.get());
    }

    @Test
    public void aNewWindowOpensInThePageAndClosingItStepsBackThenLeaves() {
        WebPage page = open("?workAppId=1");
        page.shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://h5.example/detail.html"));
        page.shadow.getWebChromeClient().onCreateWindow(page.engine, false, true, Message.obtain(new Handler(Looper.getMainLooper())));
        assertEquals("https://h5.example/detail.html", page.shadow.getLastLoadedUrl());

        page.shadow.setCanGoBack(true);
        page.shadow.getWebChromeClient().onCloseWindow(page.engine);
        assertEquals(1, page.shadow.getGoBackInvocations());
        page.shadow.setCanGoBack(false);
        page.shadow.getWebChromeClient().onCloseWindow(page.engine);
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void backFollowsThePagesBackType() {
        WebPage page = open("?workAppId=1");
        page.shadow.setCanGoBack(true);
        page.activity.onBackPressed();
        assertEquals(1, page.shadow.getGoBackInvocations());
        page.call("setBackType", "{\"type\":\"h5\"}");
        page.activity.onBackPressed();
        assertEquals("javascript:goBack()", page.shadow.getLastLoadedUrl());
        page.call("setBackType", "{\"type\":\"close\"}");
        page.activity.titleBar.findViewById(com.valnovik.component.web.R.id.iv_title_back).performClick();
        assertTrue(page.activity.isFinishing());
        assertEquals(1, page.shadow.getGoBackInvocations());
    }

    @Test
    public void storageKeepsValuesPerAppAndTheSharedStoreByDefault() {
        WebPage page = open("?workAppId=1");
        assertEquals(0, (int) page.answer(page.call("localStorage", "{\"action\":\"create\",\"key\":\"token\",\"value\":\"t-1\"}")).getInteger("code"));
        page.call("localStorage", "{\"action\":\"create\",\"appId\":\"app-9\",\"key\":\"token\",\"value\":\"t-9\"}");

        page = open("?workAppId=2");
        assertEquals("t-1", page.answer(page.call("localStorage", "{\"action\":\"query\",\"key\":\"token\"}")).getString("data"));
        assertEquals("t-9", page.answer(page.call("localStorage", "{\"action\":\"query\",\"appId\":\"app-9\",\"key\":\"token\"}")).getString("data"));
        JSONObject none = page.answer(page.call("localStorage", "{\"action\":\"query\",\"appId\":\"app-9\",\"key\":\"other\"}"));
        assertEquals(0, (int) none.getInteger("code"));
        assertNull(none.getString("data"));
        JSONObject empty = page.answer(page.call("localStorage", ""));
        assertEquals("params is null", empty.getString("msg"));
    }
}
