/*
 * Runs the shared sign-in sequence as a chain of asynchronous steps, each started from the
 * previous step's success callback. login posts the credentials to the MP login API and rejects
 * any reply that lacks a successful RCE part. The tokens are then cached and staff info is
 * fetched; a failed fetch is logged but does not stop the chain. loginRCEWithInfo signs in to the
 * RCE service with the returned RCE result, and its callback caches the account and the IAM and
 * RCE data, opens the loading screen in a fresh task and reports the login.
 */
package com.valnovik.module.login.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.CustomToastUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RceLoginService;
import com.valnovik.component.router.RceUserService;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.RouterPath;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.HxyPlusResult;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.http.business.model.MpLoginApiModel;
import com.valnovik.http.business.repository.ReportRepository;
import com.valnovik.module.login.R;
import com.valnovik.module.login.bean.IAMLoginBean;
import com.valnovik.module.login.bean.IAMUserCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared login flow: MP login, cache tokens, fetch staff info, RCE login, cache login data, then
 * open the loading screen, which leads to the main screen.
 */
public class BaseLoginViewModel extends BaseViewModel {
    /**
     * Protected so subclasses can reach it; the constructor initializes it with the application
     * before any login call.
     */
    protected RceLoginService rceLoginService;
    private final RceUserService rceUserService;
    private final MpLoginApiModel mpLoginApiModel;

    public BaseLoginViewModel(Application application) {
        super(application);
        // Both services are looked up by router path, and the casts assume those paths resolve to
        // these service types.
        rceLoginService = (RceLoginService) ARouter.getInstance().build("/rceKit/LoginService").navigation();
        rceLoginService.init(application);
        rceUserService = (RceUserService) ARouter.getInstance().build("/rceKit/UserService").navigation();
        mpLoginApiModel = new MpLoginApiModel();
    }


    @SuppressLint("CheckResult")
    public void login(String username, IAMLoginBean iamLoginBean) {
        // The request body is {username, password: usk, appId, extra: {agent: {platform,
        // device_id}, code: headerAuthorization}}.
        Map<String, String> agentData = new HashMap<>(2);
        agentData.put("platform", "Android");
        agentData.put("device_id",  DeviceUtils.getUniqueDeviceId());
        Map<String, Object> extraData = new HashMap<>(1);
        extraData.put("agent", agentData);
        extraData.put("code", iamLoginBean.headerAuthorization);
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", iamLoginBean.usk);
        params.put("appId", MPApiConfig.getAppId());
        params.put("extra", extraData);
        addDisposable(mpLoginApiModel.login(params)
                .doOnNext(result -> {
                    // Throwing inside doOnNext turns a bad reply into an error, so the subscribe
                    // error branch handles server failures and RCE failures alike.
                    if (!result.isSuccess() || result.data == null) {
                        throw new Exception(result.message);
                    }
                    LoginCombineBean.RceBean rce = result.data.rce;
                    // The null check on code comes first because comparing a null boxed code with
                    // 10000 would unbox it and throw NullPointerException; any other code, such as
                    // 10001, counts as a failed RCE login.
                    if (rce == null || rce.code == null || rce.code != 10000 || rce.result == null) {
                        throw new Exception("RCE登录失败");
                    }
                })
                .subscribe(result -> {
                    // On success the loading indicator stays on; the staff-info request's
                    // doFinally clears it later.
                    cacheMpToken(result.accessToken, result.refreshToken);
                    getCurrentStaffInfoFromServer(username, iamLoginBean, result);
                }, throwable -> {
                    // Error path: hides the loading indicator and shows a toast built from the
                    // error message and the server-error string.
                    mLoadingStatus.postValue(false);
                    CustomToastUtils.showShort(throwable.getMessage(), R.string.login_server_error);
                }));
    }

    /**
     * 查询员工信息
     */
    @SuppressLint("CheckResult")
    private void getCurrentStaffInfoFromServer(String username, IAMLoginBean iamLoginBean, HxyPlusResult<LoginCombineBean> result) {
        // doFinally clears the loading indicator however this request ends, success or error.
        addDisposable(rceUserService.getCurrentStaffInfoFromServer(username)
                .doFinally(() -> mLoadingStatus.postValue(false))
                .subscribe(currentStaffInfo -> loginRCEWithInfo(username, iamLoginBean, result, currentStaffInfo),
                        throwable -> {
                            // A failed staff lookup still continues to the RCE login with null
                            // info, so the login does not depend on the lookup.
                            loginRCEWithInfo(username, iamLoginBean, result, null);
                            XLog.e("getCurrentStaffInfoFromServer", throwable);
                        }));
    }

    /**
     * @param currentStaffInfo 当前员工信息
     */
    private void loginRCEWithInfo(String username, IAMLoginBean iamLoginBean,
                                  HxyPlusResult<LoginCombineBean> result,
                                  String currentStaffInfo) {
        // result.data.rce was checked for null in login, and these dereferences rely on that
        // check; the RCE result is passed on as a JSON string.
        rceLoginService.loginWithInfo(username, iamLoginBean.usk, JSON.toJSONString(result.data.rce.result), loginInfo -> {
            cacheAccount(username);
            cacheIamAndRce(iamLoginBean, result);
            // Null staff info, which comes from a failed lookup, leaves the existing staff cache
            // unchanged.
            if (currentStaffInfo != null) {
                rceUserService.updateCurrentStaffInfoCache(currentStaffInfo);
            }
            Bundle bundle = new Bundle();
            bundle.putString("from", "login");
            // The loading screen loads the organization, connects the IM and opens the main screen
            // (fromLogin). Clears the task, so the login screens don't remain behind it.
            RouterManager.goRouter(RouterPath.RceKit.LOADING_DATA_ACTIVITY, bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Reporting is requested after navigation and does nothing unless the RCE result
            // includes staff data.
            reportUserInfo(username, result.data.rce);
        });
    }

    private void reportUserInfo(String username, LoginCombineBean.RceBean rce){
        if (rce != null && rce.result != null && rce.result.staff != null) {
            // The event name records the sign-in method: "password" when LocalStoreUtils reports a
            // password login, otherwise "face".
            EasyStatisticsManager.onEvent((LocalStoreUtils.getPasswordLogin() ? "login##password" : "login##face"), "", JSON.toJSONString(rce));
            ReportRepository.getInstance().setUserInfo();
            ReportRepository.getInstance().onUserLogin(username, rce.result);
        }
    }

    private void  cacheAccount(String account){
        LocalStoreUtils.saveAccount(account);
        LocalStoreUtils.setCurrentAccount(account);
    }

    /**
     * Tokens are stored as soon as the MP login succeeds, before the staff-info request and the
     * RCE login.
     */
    private void cacheMpToken(String accessToken, String refreshToken) {
        LocalStoreUtils.saveAccessToken(accessToken);
        LocalStoreUtils.saveRefreshToken(refreshToken);
    }

    private void cacheIamAndRce(IAMLoginBean iamLoginBean, HxyPlusResult<LoginCombineBean> result){
        //缓存iam登录信息
        LocalStoreUtils.setIAMLoginInfo(JSON.toJSONString(iamLoginBean));
        //缓存rce登录信息
        LocalStoreUtils.setRCELoginInfo(JSON.toJSONString(result.data.rce));
        // 保存iam tokenId、邮箱、手机号、姓名等信息
        LoginCombineBean.IamBean iam = result.data.iam;
        // The IAM user cache is written only when iam, its data and its attributes are all
        // present; otherwise only the two JSON blobs above are stored.
        if (iam != null && iam.data != null && iam.data.attributes != null) {
            IAMUserCache cache = new IAMUserCache();
            cache.tokenId = iam.data.tokenId;
            cache.mail = iam.data.attributes.mail;
            cache.mobile = iam.data.attributes.mobile;
            cache.userName = iam.data.attributes.userName;
            LocalStoreUtils.setIAMUserInfo(JSON.toJSONString(cache));
        }
    }
}
