/*
 * Fetches update information through its own SplashApiService proxy, built from MPApiConfig's
 * splash factory rather than the one OpenApiModel uses. The request runs on the IO scheduler, and
 * OpenApiFunction unwraps the envelope so that subscribers receive the UpdateInfoBean on the main
 * thread.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.UpdateInfoBean;
import com.valnovik.http.business.response.OpenApiFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class SplashApiModel {
    private final SplashApiService splashApiService;

    public SplashApiModel() {
        splashApiService = MPApiConfig.getInstance().getMpSplashServiceFactory().create(SplashApiService.class);
    }
    public Observable<UpdateInfoBean> getUpdateInfo(Map<String, Object> params){
        return splashApiService.getUpdateInfo(params).map(new OpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
