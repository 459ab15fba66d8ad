package com.valnovik.module.contacts;

import com.alibaba.fastjson.JSON;
import com.valnovik.http.business.bean.HxyPlusResult;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.infra.Infra;

import cn.rongcloud.rce.kit.ui.login.LoadingDataViewModel;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;

import io.rong.imlib.RongIMClient;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;


/**
 * Signs a user in to the gateway the way the login screen does (IAM password check, then the
 * gateway login with the IAM code), keeping the tokens and the account where the app reads them.
 */
public final class SignIn {

    private SignIn() {
    }

    static void as(String account) {
        Infra.signIn(account);
    }

    /**
     * Syncs the feature configuration as the splash does, signs in to the gateway and, as the login screen then does, to the enterprise-IM server with
     * the login it embeds, and loads the organization the way the loading screen does.
     */
    public static void rce(String account) {
        // The splash's part: the feature configuration.
        AtomicReference<Boolean> synced = new AtomicReference<>();
        TaskManager.getInstance().syncConfigIfNeed("extranet", new TaskManager.SyncConfigCallback() {
            @Override
            public void onFailSyncConfig(RceErrorCode error) {
                synced.set(false);
            }

            @Override
            public void onSuccessSyncConfig() {
                synced.set(true);
            }
        });
        if (!Infra.until(() -> synced.get() != null ? synced.get() : null)) {
            throw new AssertionError("no feature configuration");
        }
        String[] usk = new String[1];
        HxyPlusResult<LoginCombineBean> result = Infra.signIn(account, usk);
        AuthTask.getInstance().loginWithInfo(account, usk[0], JSON.toJSONString(result.data.rce.result));
        LoadingDataViewModel loading = new LoadingDataViewModel(RuntimeEnvironment.getApplication());
        loading.getOrganizationZipInfo();
        Infra.until(() -> loading.loadDataResult.getValue());
    }

    /** Connects the IM as the loading screen does once the user's data is in (log out in @After). */
    static void connectIm() {
        IMTask.getInstance().resumeConnect();
        Infra.until(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }
}
