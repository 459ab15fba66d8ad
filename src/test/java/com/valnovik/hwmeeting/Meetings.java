package com.valnovik.hwmeeting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.iam.IAMManager;
import com.valnovik.component.router.RouterPath;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.HxyPlusResult;
import com.valnovik.http.business.bean.IAMBaseBean;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.http.business.model.MpLoginApiModel;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.bean.IAMLoginBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Test helpers of the meetings part: a user signed in to the gateway and to the meeting SDK. */
public final class Meetings {

    private Meetings() {
    }

    /** The meeting service the app reaches by its route. */
    public static MeetingService service() {
        return (MeetingService) ARouter.getInstance().build(RouterPath.Meeting.MANAGER_SERVICE).navigation();
    }

    /** Signs the account in to the gateway the way the login screen does. */
    public static void gateway(String account) {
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
        LocalStoreUtils.setCurrentAccount(account);
    }

    /** Signs the account in to the gateway, then to the meeting SDK through the meeting service. */
    public static RouterResult<String> signIn(String account, String name) {
        gateway(account);
        AtomicReference<RouterResult<String>> out = new AtomicReference<>();
        service().loginByAppId(RuntimeEnvironment.getApplication(), name, account, "", "", out::set);
        return Infra.until(out::get);
    }

    /** Whether the last toast says the text, shown as text or in the toast's own view. */
    public static boolean toasted(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && (text.equals(ShadowToast.getTextOfLatestToast()) || find(toast.getView(), text) != null);
    }

    /** The view under root that shows the text. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
