/*
 * Starts the third-app link activity with a custom-scheme view link and checks that it finishes at
 * once. It must open the link's decoded url parameter in the web screen with the title bar hidden,
 * and post the link's whole query on the thirdAppData topic. The subscription is made before the
 * start and removed at the end.
 */
package com.valnovik.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ForThirdAppActivityTest {

    @Test
    public void aThirdAppLinkOpensItsUrlFullScreenAndHandsOnItsQuery() {
        List<String> posted = new ArrayList<>();
        // Subscribing before the start makes sure the post is not missed.
        RxBus.getDefault().subscribe(this, "thirdAppData", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String query) {
                posted.add(query);
            }
        });
        Uri link = Uri.parse("easyplus://thirdapp/open?url=https%3A%2F%2Fportal.example%2Fa.html&from=oa");

        Activity activity = AppHost.start(new Intent(Intent.ACTION_VIEW, link));

        assertTrue(activity instanceof ForThirdAppActivity);
        assertTrue(activity.isFinishing());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebConfig config = (WebConfig) web.getSerializableExtra("WebConfig");
        assertEquals("https://portal.example/a.html", config.getUrl());
        assertEquals(false, config.isShowTitleBar());
        // The post arrives asynchronously, and 100 ms of settling lets it land.
        AppHost.settle(100);
        assertEquals(link.getQuery(), posted.get(0));
        // Unregistering keeps this subscriber from catching posts made by later tests.
        RxBus.getDefault().unregister(this);
    }
}
