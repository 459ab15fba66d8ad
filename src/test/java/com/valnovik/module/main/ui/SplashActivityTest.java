/*
 * Launches the app through its splash screen and checks the routes the splash takes. With no
 * cached account it goes to login. A frozen flag in the stub server's shell data brings up a
 * dialog whose button leads back to login. An advert cached during one start is shown at the next.
 * Waits use AppHost.settle, and started activities are read from the application shadow.
 */
package com.valnovik.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.ui.LoginActivity;
import com.valnovik.module.web.ui.MainWebActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The splash's checks and where they lead (no login, a frozen application, the advert). */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        MainActivity2Test.freshStart();
    }

    @Test
    public void withoutACachedLoginTheSplashLeadsToLogin() {
        AppHost.followTo(AppHost.launch(), LoginActivity.class);
    }

    @Test
    public void aFrozenApplicationWipesTheCacheAndSignsInAgain() {
        LocalStoreUtils.setCurrentAccount("zhangsan");
        // The current account is set first so the splash has a login to wipe. The frozen flag is
        // placed in the stub's gateway app data before launch, so the check the splash makes at
        // start sees it.
        Infra.map(Infra.data("shell"), "gatewayApps", "YOUR_APP_ID").put("frozen", true);

        Activity splash = AppHost.launch();
        AppHost.settle(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("应用已冻结", shadowOf(dialog).getTitle().toString());
        assertTrue(LocalStoreUtils.getCurrentAccount() == null || LocalStoreUtils.getCurrentAccount().isEmpty());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(1000);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // getBooleanExtra defaults to false, so this fails both when the extra is missing and when
        // it is false.
        assertTrue(login.getBooleanExtra("reLogin", false));
    }

    @Test
    public void theAdvertFetchedAtOneStartShowsAtTheNextAndItsTapOpensItsPage() {
        // The first launch only has to reach login. The advert it fetches is polled for in the
        // local store before the second launch, which is the one expected to show it.
        AppHost.followTo(AppHost.launch(), LoginActivity.class);
        Infra.until(() -> LocalStoreUtils.getSplashAdvert());

        Activity splash = AppHost.launch();
        AppHost.settle(200);
        assertTrue(((SplashActivity) splash).getSupportFragmentManager().findFragmentByTag("ADVERT") instanceof AdvertFragment);

        // find walks the decor view depth first to reach the Banner. Its first child is taken as
        // the pager, and the pager's first child as the advert page that gets the click.
        ViewGroup pager = (ViewGroup) ((ViewGroup) find(splash.getWindow().getDecorView(), Banner.class)).getChildAt(0);
        pager.getChildAt(0).performClick();

        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/news/1113.html", ((WebConfig) web.getSerializableExtra("WebConfig")).getUrl());
    }

    /**
     * Depth-first search that returns the first view of the class, the root included, or null when
     * none matches; the loop condition ends at once for a view that is not a ViewGroup.
     */
    private static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }
}
