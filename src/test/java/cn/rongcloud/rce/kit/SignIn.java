package cn.rongcloud.rce.kit;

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

import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Signs a user in to the gateway the way the login screen does (IAM password check, then the
 * gateway login with the IAM code), keeping the tokens and the account where the app reads them;
 * and connects the IM stand-in.
 */
public final class SignIn {

    private SignIn() {
    }

    public static void as(String account) {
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

    /** Connects the IM stand-in as the staff member (its token "imtoken:<staffId>"). */
    public static void im(String staffId) {
        AtomicReference<String> connected = new AtomicReference<>();
        RongIMClient.connect("imtoken:" + staffId, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connected.set(userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode code) {
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        Infra.until(connected::get);
    }
}
