package com.valnovik.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;
import com.valnovik.module.login.ui.LoginActivity;
import com.valnovik.module.main.R;

import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The main tab screen, reached by signing in on the login screen and by a start with that login cached. */
@RunWith(AppTestRunner.class)
public class MainActivity2Test {

    @Before
    public void setUp() {
        freshStart();
    }

    /** A first start ({@link Login#firstStart}) with the servers' data as seeded. */
    static void freshStart() {
        StubServer.get().reset();
        Login.firstStart();
    }

    /** Signs in on the login screen, then starts again with that login cached; gives the main screen. */
    private static MainActivity2 cachedStart(String account) {
        Login.signIn(account);
        // the sign-in connected the IM
        Infra.until(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return AppHost.followTo(AppHost.launch(), MainActivity2.class);
    }

    @Test
    public void aStartWithACachedLoginOpensTheTabsEachHostingItsPartsPage() {
        // what reaches the app's crash handler (on a phone, the process then ends)
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            crashes.add(e);
            crashHandler.uncaughtException(thread, e);
        });

        MainActivity2 main = cachedStart("zhangsan");
        int[] tabs = {R.id.tiiv_home, R.id.tiiv_function, R.id.tiiv_chat, R.id.tiiv_contact, R.id.tiiv_me, R.id.tiiv_news};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppHost.settle(200);
            Fragment page = main.getSupportFragmentManager().findFragmentByTag(MainActivity2.TAB_ROUTES[i]);
            assertTrue(MainActivity2.TAB_ROUTES[i], page != null && page.isVisible());
        }
        // the OAuth check kept the gateway's OAuth token of the user
        String oauth = Infra.until(LocalStoreUtils::getOAuthToken);
        assertEquals("zhangsan", Infra.map(Infra.data("login"), "oauthTokens").get(oauth));
        assertEquals(List.of(), crashes);
    }

    @Test
    public void anotherDeviceTakingTheAccountLeadsToTheLoginScreenWithItsNotice() {
        MainActivity2 main = cachedStart("zhangsan");

        RongIMClient.connectOnOtherDevice("imtoken:zhangsan"); // zhangsan's IM token (infra.json)

        LoginActivity login = AppHost.followTo(main, LoginActivity.class);
        assertEquals(login.getString(com.valnovik.module.login.R.string.login_other_client),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aDisabledApplicationSendsTheSignedInUserBackToLoginWithItsTip() {
        Infra.map(Infra.data("shell"), "appConfigs", "YOUR_OPEN_APP_ID").put("appEnabled", "0");
        Infra.map(Infra.data("shell"), "appConfigs", "YOUR_OPEN_APP_ID").put("closeTip", "应用维护中");

        Login.submit("zhangsan");

        Intent relogin = Infra.until(() -> {
            AppHost.settle(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // the loading screen, then the main screen
            if (next != null && !next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                AppHost.start(next);
                return null;
            }
            return next;
        });
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertTrue(relogin.getBooleanExtra("reLogin", false));
        assertEquals("应用维护中", relogin.getStringExtra("tips"));
    }
}
