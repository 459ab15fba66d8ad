/*
 * Reads to-do tasks, their categories and their counts through the service made by
 * getMpApiDaiBanServiceFactory of MPApiConfig. Each method unwraps an HXYApiResult with
 * BaseFunction and subscribes on the IO scheduler without observeOn, so results arrive on a
 * background thread.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.HomeWorkBean;
import com.valnovik.http.business.bean.HomeWorkConfigBean;
import com.valnovik.http.business.bean.HomeWorkNumBean;
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class HomeWorkApiModel implements BaseModel {
    private final HomeWorkApiService homeWorkApiService;

    public HomeWorkApiModel() {
        homeWorkApiService = MPApiConfig.getInstance().getMpApiDaiBanServiceFactory().create(HomeWorkApiService.class);
    }

    /**
     * 获取待办列表
     */
    public Observable<List<HomeWorkBean>> getHomeWorkList(Map<String, Object> map) {
        // Map entries become query-string parameters of the GET, and Retrofit rejects a null map,
        // key or value.
        return homeWorkApiService.getHomeWorkList(map)
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取分类列表
     */
    public Observable<List<HomeWorkConfigBean>> getHomeWorkConfigList() {
        // Takes no parameters and emits the whole category list as a single item.
        return homeWorkApiService.getHomeWorkConfigList()
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取待办数量
     */
    public Observable<HomeWorkNumBean> getHomeWorkNum(Map<String, Object> map) {
        // Takes the same kind of query map as getHomeWorkList but emits a single HomeWorkNumBean.
        return homeWorkApiService.getHomeWorkNum(map)
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }
}
