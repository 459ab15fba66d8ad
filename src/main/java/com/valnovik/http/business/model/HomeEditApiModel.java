/*
 * Reads and saves home-page configuration through the MP API factory of MPApiConfig. The two read
 * methods unwrap MpApiResult with BaseFunction. saveHomeEdit instead receives a bare
 * SaveHomeResultBean and checks its code itself. Everything runs on the IO scheduler with no
 * switch to the main thread.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.HomeEditDetailBean;
import com.valnovik.http.business.bean.HomeEditListBean;
import com.valnovik.http.business.bean.SaveHomeBean;
import com.valnovik.http.business.bean.SaveHomeResultBean;
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeEditApiModel implements BaseModel {
    private final HomeEditApiService homeEditApiService;

    public HomeEditApiModel() {
        homeEditApiService = MPApiConfig.getInstance().getMpApiServiceFactory().create(HomeEditApiService.class);
    }

    /**
     * 获取配置列表
     */
    public Observable<List<HomeEditListBean>> getHomeEditList() {
        return homeEditApiService.getHomeEditList()
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取配置详情
     *
     * @param configId 配置id
     */
    public Observable<HomeEditDetailBean> getHomeEditDetail(String configId) {
        // configId fills the {config_id} path segment, and Retrofit throws if it is null.
        return homeEditApiService.getHomeEditDetail(configId)
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 保存配置
     *
     * @param configId 配置id
     * @param dataBean 保存数据
     */
    public Observable<SaveHomeResultBean> saveHomeEdit(String configId, List<SaveHomeBean> dataBean) {
        // The save response is not wrapped in MpApiResult, so BaseFunction cannot be used and the
        // code check below takes its place.
        return homeEditApiService.saveHomeEdit(configId, dataBean)
                .map(bean -> {
                    // A code other than 2000, for example 500, throws inside map, which ends the
                    // stream with onError carrying the server message. A code of 2000 passes the
                    // bean through unchanged to onNext.
                    if (2000 != bean.code) {
                        throw new Exception(bean.message);
                    }
                    return bean;
                })
                .subscribeOn(Schedulers.io());
    }
}
