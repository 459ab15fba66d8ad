/*
 * Checks the advert page reached through the router with a single advert in its extras. Each test
 * starts from the fresh state that MainActivity2Test.freshStart sets up. It builds an AdvertBean
 * with a link and a countdown, then starts ADActivity from the intent the router issued. A tap
 * opens the link in the web screen and finishes the page, and the countdown's end also leads on.
 * Both paths end on the login screen.
 */
package com.valnovik.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.RouterPath;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.module.login.ui.LoginActivity;
import com.valnovik.module.web.ui.MainWebActivity;
import com.valnovik.openapibusiness.advert.AdvertType;
import com.valnovik.openapibusiness.advert.AdvertView;
import com.valnovik.openapibusiness.bean.AdvertBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The advert page (/main/ADActivity) shows the advert its extras carry, then goes on. */
@RunWith(AppTestRunner.class)
public class ADActivityTest {

    @Before
    public void setUp() {
        MainActivity2Test.freshStart();
    }

    /**
     * The countdown is a count of seconds given as a string. A value of 5 lets the tap come first,
     * and a value of 2 runs out within 2500 ms of settling.
     */
    private static ADActivity advert(String countdown) {
        AdvertBean bean = new AdvertBean();
        bean.title = "新品发布";
        bean.linkUrl = "https://portal.example/news/1113.html";
        bean.countdown = countdown;
        Bundle extras = new Bundle();
        extras.putString("adType", AdvertType.AD_TYPE_SINGLE);
        extras.putString("adUrl", "https://portal.example/ad/1113.png");
        extras.putSerializable("adBean", bean);
        RouterManager.goRouter(RouterPath.Main.AD_ACTIVITY, extras);
        return (ADActivity) AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aTapOnTheAdvertOpensItsPageAndTheLoginBehindIt() {
        ADActivity ad = advert("5");
        // The advert view is the frame's first child, and its own first child is the part that
        // takes the tap.
        AdvertView view = (AdvertView) ((ViewGroup) ad.findViewById(com.valnovik.module.main.R.id.ad_frame)).getChildAt(0);

        view.getChildAt(0).performClick();

        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets the advert's link, not the image URL.
        assertEquals("https://portal.example/news/1113.html", ((WebConfig) web.getSerializableExtra("WebConfig")).getUrl());
        assertTrue(ad.isFinishing());
        // After the page finishes, the login screen is the activity started next.
        AppHost.followTo(ad, LoginActivity.class);
    }

    @Test
    public void theCountdownEndingGoesOnToLogin() {
        ADActivity ad = advert("2");

        // 2500 ms outlasts the 2-second countdown, with 500 ms to spare.
        AppHost.settle(2500);

        AppHost.followTo(ad, LoginActivity.class);
        assertTrue(ad.isFinishing());
    }
}
