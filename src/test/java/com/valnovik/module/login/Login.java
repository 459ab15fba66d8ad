package com.valnovik.module.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.lib.CacheTask;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.common.util.SPUtil;
import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.ui.LoginActivity;
import com.valnovik.module.main.ui.MainActivity2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Test helpers of the login part: its screens as the app opens them, and what they show. */
public final class Login {

    private Login() {
    }

    /**
     * A first start on this device: nothing cached, neither the app's login nor the enterprise-IM's
     * (whose store a singleton keeps from an earlier test's app); the gateway offers no newer
     * client or patch.
     */
    public static void firstStart() {
        LocalStoreUtils.clear();
        CacheTask.getInstance().clearAllCache();
        Infra.map(Infra.data("infra"), "update", "client").put("versionCode", 230621001);
        Infra.map(Infra.data("infra"), "update", "resource").put("versionCode", 230621001);
    }

    /**
     * A first start with the privacy terms agreed earlier: the launcher's splash leads to the
     * login screen, brought up.
     */
    public static Activity start() {
        firstStart();
        SPUtil.setParam(RuntimeEnvironment.getApplication(), "PRIVACY_STATUS", true);
        return AppHost.followTo(AppHost.launch(), LoginActivity.class);
    }

    /**
     * On a first start, types the account and its password on the login screen the splash leads
     * to (privacy terms agreed) and taps login; returns the login screen.
     */
    public static Activity submit(String account) {
        Activity login = start();
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_pwd, "Easy@2023-pw");
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /**
     * Signs in as {@link #submit} does and brings up what the login opens until the main screen
     * is started; gives that start, not brought up (a main screen left open would keep its pages
     * on the app's buses in later tests).
     */
    public static Intent signIn(String account) {
        submit(account);
        return Infra.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && !next.getComponent().getClassName().equals(MainActivity2.class.getName())) {
                AppHost.start(next);
                return null;
            }
            return next;
        });
    }

    /** Types into a field of the screen. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        AppHost.settle(100);
    }

    /** Taps a view of the screen, which must be enabled, and lets the app work. */
    public static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (!view.isEnabled()) {
            throw new AssertionError("disabled: " + screen.getResources().getResourceEntryName(id));
        }
        view.performClick();
        // a second tap within a second is taken for the first one's bounce
        AppHost.settle(1000);
    }

    /** The next screen the app opens (a fragment screen through the container), brought up. */
    public static Activity next() {
        Intent intent = Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return AppHost.start(intent);
    }

    /** The fragment the container was asked to show, and its arguments. */
    public static Bundle fragmentArgs(Intent intent, Class<?> fragment) {
        if (!fragment.getName().equals(intent.getStringExtra("frag"))) {
            throw new AssertionError("opened " + intent.getStringExtra("frag"));
        }
        return intent.getBundleExtra("data");
    }

    /** The SMS code the sign-in server sent the account last. */
    public static String sms(String account) {
        return Infra.until(() -> (String) Infra.map(Infra.data("login"), "sms").get(account));
    }

    /**
     * Waits for the last step of a login, the user report that the reporting server gets, and
     * gives it.
     */
    public static Map<String, Object> reported(String account) {
        return Infra.until(() -> {
            for (Object r : Infra.copy("infra", "reports")) {
                if ("User".equals(Infra.map(r).get("infoType")) && account.equals(Infra.map(r).get("userId"))) {
                    return Infra.map(r);
                }
            }
            return null;
        });
    }

    /** The text of the last toast, whether shown as text or in the toast's own view. */
    public static String toast() {
        AppHost.settle(100);
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : firstText(toast.getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
