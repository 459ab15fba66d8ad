/*
 * Wraps the login endpoints. login emits the full HxyPlusResult on an io thread, while
 * getOauthInfo unwraps the OauthBean through BaseFunction and delivers it on the Android main
 * thread.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.HxyPlusResult;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.http.business.bean.OauthBean;
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MpLoginApiModel implements BaseModel {
    private final MpLoginApiService mpLoginApiService;

    /**
     * Uses the login-specific factory from MPApiConfig rather than the general API factory.
     */
    public MpLoginApiModel() {
        mpLoginApiService = MPApiConfig.getInstance().getMpApiLoginServiceFactory().create(MpLoginApiService.class);
    }

    /**
     * 登录
     */
    public Observable<HxyPlusResult<LoginCombineBean>> login(Map<String, Object> params) {
        // Applies no BaseFunction and no observeOn, so the caller gets the whole result wrapper on
        // a background thread and must inspect it and switch threads itself.
        return mpLoginApiService.login(params)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 通过code获取用户授权信息
     */
    public Observable<OauthBean> getOauthInfo(Map<String, Object>params){

        return mpLoginApiService.getOauthInfo(params)
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
