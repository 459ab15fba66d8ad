package com.valnovik.module.contacts;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.iam.IAMManager;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.HxyPlusResult;
import com.valnovik.http.business.bean.IAMBaseBean;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.http.business.model.MpLoginApiModel;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.bean.IAMLoginBean;

import cn.rongcloud.rce.kit.ui.login.LoadingDataViewModel;
import cn.rongcloud.rce.lib.AuthTask;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Signs a user in to the gateway the way the login screen does (IAM password check, then the
 * gateway login with the IAM code), keeping the tokens and the account where the app reads them.
 */
final class SignIn {

    private SignIn() {
    }

    static void as(String account) {
        signIn(account);
    }

    /**
     * Signs in to the gateway and, as the login screen then does, to the enterprise-IM server with
     * the login it embeds, and loads the organization the way the loading screen does.
     */
    static void rce(String account) {
        String[] usk = new String[1];
        HxyPlusResult<LoginCombineBean> result = signIn(account, usk);
        AuthTask.getInstance().loginWithInfo(account, usk[0], JSON.toJSONString(result.data.rce.result));
        LoadingDataViewModel loading = new LoadingDataViewModel(RuntimeEnvironment.getApplication());
        loading.getOrganizationZipInfo();
        Infra.until(() -> loading.loadDataResult.getValue());
    }

    private static HxyPlusResult<LoginCombineBean> signIn(String account) {
        return signIn(account, new String[1]);
    }

    private static HxyPlusResult<LoginCombineBean> signIn(String account, String[] usk) {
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
        usk[0] = bean.usk;
        params.put("appId", MPApiConfig.getAppId());
        params.put("extra", extra);
        HxyPlusResult<LoginCombineBean> result = Infra.value(new MpLoginApiModel().login(params));
        LocalStoreUtils.saveAccessToken(result.accessToken);
        LocalStoreUtils.saveRefreshToken(result.refreshToken);
        LocalStoreUtils.setCurrentAccount(account);
        return result;
    }
}
