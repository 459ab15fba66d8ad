package com.valnovik.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.lib.CacheTask;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.common.util.SPUtil;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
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

    /**
     * A first start: nothing cached, neither the app's login nor the enterprise-IM's (whose store
     * a singleton keeps from an earlier test's app); the gateway offers no newer client or patch.
     */
    static void freshStart() {
        StubServer.get().reset();
        LocalStoreUtils.clear();
        CacheTask.getInstance().clearAllCache();
        Infra.map(Infra.data("infra"), "update", "client").put("versionCode", 230621001);
        Infra.map(Infra.data("infra"), "update", "resource").put("versionCode", 230621001);
    }

    /** Signs in on the login screen the splash leads to; returns the main screen it opens. */
    static Activity signIn(String account) {
        return AppHost.followTo(submitLogin(account), MainActivity2.class);
    }

    /** Types the account and its password on the login screen the splash leads to and taps login. */
    private static Activity submitLogin(String account) {
        SPUtil.setParam(RuntimeEnvironment.getApplication(), "PRIVACY_STATUS", true);
        Activity login = AppHost.followTo(AppHost.launch(), LoginActivity.class);
        ((EditText) login.findViewById(com.valnovik.module.login.R.id.et_login_account)).setText(account);
        ((EditText) login.findViewById(com.valnovik.module.login.R.id.et_login_pwd)).setText("Easy@2023");
        login.findViewById(com.valnovik.module.login.R.id.tv_login).performClick();
        return login;
    }

    /** Signs in on the login screen, then starts again with that login cached; gives the main screen. */
    private static MainActivity2 cachedStart(String account) {
        signIn(account);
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

        RongIMClient.connectOnOtherDevice("imtoken:u1001"); // zhangsan's IM token (infra.json)

        LoginActivity login = AppHost.followTo(main, LoginActivity.class);
        assertEquals(login.getString(com.valnovik.module.login.R.string.login_other_client),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aDisabledApplicationSendsTheSignedInUserBackToLoginWithItsTip() {
        Infra.map(Infra.data("shell"), "appConfigs", "YOUR_OPEN_APP_ID").put("appEnabled", "0");
        Infra.map(Infra.data("shell"), "appConfigs", "YOUR_OPEN_APP_ID").put("closeTip", "应用维护中");

        submitLogin("zhangsan");

        Intent relogin = Infra.until(() -> {
            AppHost.settle(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(MainActivity2.class.getName())) {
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
