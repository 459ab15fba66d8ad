/*
 * Loads recommended subscriptions from the news factory of HXYApiConfig, the same factory that
 * HXYApiNewsModel uses. Both methods unwrap HXYApiResult to a String with BaseFunction, request on
 * the IO scheduler and, unlike HXYApiNewsModel, deliver on the Android main thread.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.HXYApiConfig;
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class HomeNewsApiModel implements BaseModel {
    private final HomeNewsApiService homeNewsApiService;

    public HomeNewsApiModel() {
        homeNewsApiService = HXYApiConfig.getInstance().getNewsFactory().create(HomeNewsApiService.class);
    }

    /**
     * 获取推荐订阅
     */
    public Observable<String> getSubscribeList(Map<String, Object> map) {
        // Although the method is named getSubscribeList, it calls getPortalDetail and sends the
        // map as the request body.
        return homeNewsApiService.getPortalDetail(map)
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取推荐订阅-新
     */
    public Observable<String> getNewSubscribeList() {
        // Takes no arguments, so the POST carries no caller data.
        return homeNewsApiService.getNewPortalDetail()
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
