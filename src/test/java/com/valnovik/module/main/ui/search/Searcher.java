package com.valnovik.module.main.ui.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.iam.IAMManager;
import com.valnovik.easy.AppHost;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.HxyPlusResult;
import com.valnovik.http.business.bean.IAMBaseBean;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.http.business.model.MpLoginApiModel;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.bean.IAMLoginBean;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.login.LoadingDataActivity;
import cn.rongcloud.rce.kit.ui.widget.LoadingProgressView;
import cn.rongcloud.rce.lib.AuthTask;
import io.rong.imlib.RongIMClient;

/** Signing in and working the search screens the way a user does. */
public final class Searcher {

    private Searcher() {
    }

    /**
     * Signs in as the login screen does (IAM password check, gateway login with the IAM code, the
     * enterprise-IM login with the info the gateway embeds), loads the organization, favorites and
     * groups on the loading screen that follows a login, which connects the IM stand-in.
     */
    public static void signIn(String account, String staffId) {
        AtomicReference<String> iam = new AtomicReference<>();
        IAMManager.pwdLoginAuth(account, "Easy@2023", iam::set);
        IAMBaseBean base = JSON.parseObject(Infra.until(iam::get), IAMBaseBean.class);
        IAMLoginBean bean = JSON.parseObject(base.data, IAMLoginBean.class);
        Map<String, Object> agent = new HashMap<>();
        agent.put("platform", "Android");
        agent.put("device_id", DeviceUtils.getUniqueDeviceId());
        Map<String, Object> extra = new HashMap<>();
        extra.put("agent", agent);
        extra.put("code", bean.headerAuthorization);
        Map<String, Object> params = new HashMap<>();
        params.put("username", account);
        params.put("password", bean.usk);
        params.put("appId", MPApiConfig.getAppId());
        params.put("extra", extra);
        HxyPlusResult<LoginCombineBean> result = Infra.value(new MpLoginApiModel().login(params));
        LocalStoreUtils.saveAccessToken(result.accessToken);
        LocalStoreUtils.saveRefreshToken(result.refreshToken);
        AuthTask.getInstance().loginWithInfo(account, bean.usk, JSON.toJSONString(result.data.rce.result));
        LocalStoreUtils.saveAccount(account);
        LocalStoreUtils.setCurrentAccount(account);
        Activity loading = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoadingDataActivity.class)
                .putExtra("from", "login"));
        LoadingProgressView progress = loading.findViewById(R.id.rce_loading_progress_view);
        Infra.until(() -> progress.getProgress() == 100);
        // it opens the main screen, from where the search screens are opened
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        loading.finish();
        // and it connects the IM with the token of the login
        Infra.until(() -> staffId.equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    /** Brings up what the activity started. */
    public static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started from " + from);
        }
        return AppHost.start(next);
    }

    /** Brings up the activity that the app started last, from the application. */
    public static Activity started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing was started");
        }
        return AppHost.start(next);
    }

    /** Waits until the screen shows the text. */
    public static void shows(Activity activity, String text) {
        Infra.until(() -> {
            AppHost.settle(100);
            return AppHost.texts(activity).contains(text) ? true : null;
        });
    }

    /** Taps the first view showing the text that is, or sits in, something clickable. */
    public static void tap(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), text, found);
        for (View v : found) {
            while (v != null && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                v.performClick();
                AppHost.settle(500);
                return;
            }
        }
        throw new AssertionError("nothing clickable shows \"" + text + "\" in " + AppHost.texts(activity));
    }

    private static void find(View v, String text, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText().toString())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }
}
