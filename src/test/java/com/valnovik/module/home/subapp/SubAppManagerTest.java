/*
 * Opens workbench apps through the `SubAppService` that the /home/subApp route gives, one test for
 * each kind of app. `app` fetches an app's JSON from the stub server's workbench API, and the
 * service's open method gets that JSON. The test then reads the started intent. An online app
 * opens its web address, and a native app is started by its entry URI. An offline app's package is
 * downloaded, unpacked and cached, then opened from a file, and it is opened again from the cache
 * without another download. `waitFor` keeps the main looper running while the service works on
 * other threads.
 */
package com.valnovik.module.home.subapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valnovik.component.router.SubAppService;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.module.home.bean.SubAppCacheBean;
import com.valnovik.module.web.ui.FunctionsWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * Opening a workbench app through the /home/subApp route, for each kind of app.
 */
@RunWith(AppTestRunner.class)
public class SubAppManagerTest {

    private SubAppService service;

    @Before
    public void setUp() {
        StubServer.get().reset();
        // ARouter gives the service through its route. These tests do not sign in.
        service = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
    }

    /** The app as the workbench API gives it. */
    private static String app(String id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.get().url()
                + "/mp.example/cangqiong-gateway/openapi/workbench/apps").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Asks for one app: "101" sends {"ids":["101"]}.
        c.getOutputStream().write(("{\"ids\":[\"" + id + "\"]}").getBytes(StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The first element of the answer's "body" array comes back as JSON text, in the form the
        // service takes.
        return JSON.parseObject(body).getJSONArray("body").getString(0);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static long packageDownloads() {
        // Counts the package requests the stub server recorded since the reset.
        return StubServer.get().requests().stream().filter(r -> r.path.contains("openapi/subapp/package/")).count();
    }

    /** Runs the main looper while the app's network and download threads work, until done. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 100 ms looper settle plus 50 ms of real sleep. The looper
        // delivers what worker threads post, and the sleep gives those threads real time. It
        // returns without failing, so a timeout shows up in the later checks.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppHost.settle(100);
            Thread.sleep(50);
        }
        // One more settle after `done` turns true runs work posted right after that change.
        AppHost.settle(100);
    }

    @Test
    public void onlineAppOpensItsEntryInTheWebContainer() throws Exception {
        service.openWorkbenchSubApp(app("101"));
        AppHost.settle(300);

        Intent web = nextStarted();
        assertEquals(FunctionsWebActivity.class.getName(), web.getComponent().getClassName());
        Uri url = Uri.parse(((WebConfig) web.getSerializableExtra("WebConfig")).getUrl());
        assertEquals("apps.example", url.getHost());
        assertEquals("101", url.getQueryParameter("workAppId"));
        assertEquals("公文处理", url.getQueryParameter("workAppName"));
    }

    @Test
    public void offlineAppIsDownloadedUnzippedCachedThenOpenedFromTheCache() throws Exception {
        service.openWorkbenchSubApp(app("103"));
        // The cache entry for "sub-approve" appears only after download and unpacking.
        waitFor(() -> SubAppConfig.getSubAppCacheBean("sub-approve") != null);

        SubAppCacheBean cache = SubAppConfig.getSubAppCacheBean("sub-approve");
        assertNotNull(cache);
        assertEquals(Integer.valueOf(3), cache.versionCode);
        Intent web = nextStarted();
        Uri url = Uri.parse(((WebConfig) web.getSerializableExtra("WebConfig")).getUrl());
        assertEquals("file", url.getScheme());
        assertTrue(new File(url.getPath()).isFile());
        // The unpacked entry lies under a directory named by the version code, here 3.
        assertTrue(url.getPath().endsWith("/3/rootApp/index.html"));
        long downloads = packageDownloads();
        assertTrue(downloads > 0);

        // the server has no newer version: the cached package opens without a download
        service.openWorkbenchSubApp(app("103"));
        // `peek` leaves the intent in place, so `nextStarted` can read it on the next line.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(url.getPath(), Uri.parse(((WebConfig) nextStarted().getSerializableExtra("WebConfig")).getUrl()).getPath());
        // An unchanged download count shows the cached package was opened without a download.
        assertEquals(downloads, packageDownloads());
    }

    @Test
    public void nativeAppIsStartedByItsEntryUri() throws Exception {
        service.openWorkbenchSubApp(app("201"));
        AppHost.settle(300);

        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A native app is started by an `ACTION_VIEW` intent carrying its entry URI, not through
        // the web container.
        assertEquals("easymail://inbox", view.getDataString());
    }
}
