package com.valnovik.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.valnovik.base.manager.SPDataManager;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.WebPage;
import com.valnovik.module.web.event.RefreshEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class PageInfoBridgeTest {

    @After
    public void close() {
        RxBus.getDefault().unregister(this);
    }

    private WebPage open() {
        return WebPage.link(StubServer.get().url() + "/h5.example/flow.html");
    }

    @Test
    public void fontScaleAndTodaysLogReachThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPDataManager.getInstance().saveFontScale(app, 1.4F);
        File rlog = new File(app.getExternalFilesDir(null), "RLog/r.log");
        rlog.getParentFile().mkdirs();
        Files.write(rlog.toPath(), "log".getBytes());
        WebPage page = open();

        JSONObject font = page.answer(page.call("fontScale", "")).getJSONObject("data");
        assertEquals("2", font.getString("type"));
        assertEquals("1.4", font.getString("scale"));

        JSONObject log = page.answer(page.call("getLog", "")).getJSONObject("data");
        assertTrue(log.getString("path").endsWith("RecentNativeLog.zip"));
        assertTrue(new File(log.getString("path")).length() > 0);
    }

    @Test
    public void processRefreshIsAnsweredAndAnnounced() {
        List<RefreshEvent.Type> events = new ArrayList<>();
        RxBus.getDefault().subscribe(this, new RxBus.Callback<RefreshEvent>() {
            @Override
            public void onEvent(RefreshEvent event) {
                events.add(event.type);
            }
        });
        WebPage page = open();
        assertEquals(0, (int) page.answer(page.call("refresh", "{\"action\":\"process\"}")).getInteger("code"));
        page.call("refresh", "{\"action\":\"leader\"}");
        assertEquals(2, events.size());
        assertEquals(RefreshEvent.Type.PROCESS, events.get(0));
        assertEquals(RefreshEvent.Type.LEADER, events.get(1));
    }
}
