/*
 * Loads the app configuration for the shortcut entry and exposes it as read-only LiveData backed
 * by a private MutableLiveData. A disabled app or one of three token error codes sends the user to
 * a cleared login task through goLogin, while other failures post true to the inherited
 * mFinishStatus and are logged.
 */
package com.valnovik.module.main.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.elvishew.xlog.XLog;
import com.valnovik.base.ReLoginConfig;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.http.business.bean.AppConfigBean;
import com.valnovik.http.business.exception.OpenApiException;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.http.business.repository.ReportRepository;
import com.valnovik.module.main.R;

import java.util.HashMap;
import java.util.Map;

public class ShortcutViewModel extends BaseViewModel {
    /**
     * Written only by getAppConfig with postValue, so it may be set from any thread, while outside
     * code reads appConfigBean.
     */
    private final MutableLiveData<AppConfigBean> _appConfigBean = new MutableLiveData<>();
    public final LiveData<AppConfigBean> appConfigBean = _appConfigBean;
    private final OpenApiModel openApiModel = new OpenApiModel();

    public ShortcutViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取应用配置信息
     */
    public void getAppConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("application", "YOUR_OPEN_APP_ID");
        addDisposable(openApiModel.getAppConfig(map)
                .subscribe(appConfigBean -> {
                    // An appEnabled of "0" sends the close tip, or main_close_tip when it is
                    // empty, to the login screen and posts no config.
                    if ("0".equals(appConfigBean.appEnabled)) {
                        String msg = appConfigBean.closeTip;
                        if(TextUtils.isEmpty(appConfigBean.closeTip)){
                            msg = getApplication().getString(R.string.main_close_tip);
                        }
                        goLogin(true, msg, "","");
                    } else {
                        // The config is cached as JSON and its report mode set before observers
                        // receive it.
                        LocalStoreUtils.setMpConfigInfo(JSON.toJSONString(appConfigBean));
                        ReportRepository.getInstance().setReportMode(appConfigBean.reportMode);
                        this._appConfigBean.postValue(appConfigBean);
                    }
                }, throwable -> {
                    // Three codes force re-login with both stored tokens as detail; every other
                    // error, typed or not, posts true to mFinishStatus and is logged.
                    if (throwable instanceof OpenApiException) {
                        int code = ((OpenApiException) throwable).code;
                        if (code == 9004 || code == 9100 || code == 9001) {
                            String msg = throwable.getMessage();
                            Map<String, String> map1 = new HashMap<>();
                            map1.put("accessToken", LocalStoreUtils.getAccessToken());
                            map1.put("refreshToken", LocalStoreUtils.getRefreshToken());
                            goLogin(true, msg, ReLoginConfig.MP_TOKEN_EXPIRE, JSON.toJSONString(map1));
                        } else {
                            mFinishStatus.postValue(true);
                            XLog.e("getAppConfig", throwable);
                        }
                    } else {
                        mFinishStatus.postValue(true);
                        XLog.e("getAppConfig", throwable);
                    }
                }));
    }

    /**
     * 跳转到登录页面
     */
    public void goLogin(boolean reLogin, String tips, String type, String reLoginDetail) {
        // Empty or null tips, type and detail are left out, so passing "" for both type and detail
        // leaves only reLogin and tips in the bundle.
        Bundle bundle = new Bundle();
        bundle.putBoolean("reLogin", reLogin);
        if (!TextUtils.isEmpty(tips)) {
            bundle.putString("tips", tips);
        }
        if (!TextUtils.isEmpty(type)) {
            bundle.putString(ReLoginConfig.RE_LOGIN_TYPE, type);
        }
        if (!TextUtils.isEmpty(reLoginDetail)) {
            bundle.putString(ReLoginConfig.RE_LOGIN_DETAIL, reLoginDetail);
        }
        RouterManager.goLogin(bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

}
