package com.valnovik.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valnovik.component.web.WebPage;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.module.web.ui.FunctionsWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class OpenSubAppBridgeTest {

    @Test
    public void pageOpensAWorkbenchAppInTheSubAppContainer() {
        WebPage page = WebPage.link(StubServer.get().url() + "/h5.example/portal.html");
        assertEquals("WorkBenchId参数不能为空～", page.answer(page.call("openSubApp", "{}")).getString("msg"));

        page.call("openSubApp", "{\"workBenchId\":\"101\",\"workBenchExtra\":{\"from\":\"h5\"}}");
        AppHost.settle(1500);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FunctionsWebActivity.class.getName(), opened.getComponent().getClassName());
        WebConfig config = (WebConfig) opened.getSerializableExtra("WebConfig");
        assertEquals("公文处理", config.title);
        assertTrue(config.url, config.url.startsWith("https://apps.example/document/index.html?workAppId=101"));
    }
}
