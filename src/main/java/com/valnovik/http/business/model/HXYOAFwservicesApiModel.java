/*
 * Fetches OA user information and birthday information through the fwservices factory of
 * HXYApiConfig. Each call unwraps its MpOAResult to the bean with BaseFunction and subscribes on
 * the IO scheduler. There is no observeOn, so results are delivered off the main thread.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.HXYApiConfig;
import com.valnovik.http.business.bean.BirthdayBean;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * model层调用Api
 */
public class HXYOAFwservicesApiModel implements BaseModel {
    private final HXYOAFwservicesApiService hxyoaFwservicesApiService;

    public HXYOAFwservicesApiModel() {
        hxyoaFwservicesApiService = HXYApiConfig.getInstance().getHxyOAFwservicesFactory().create(HXYOAFwservicesApiService.class);
    }

    public Observable<OAUserInfoBean> getOAUserInfo(String appToken) {
        // A new map is built on each call, so concurrent calls share no state; appToken is the
        // only field placed in the body.
        Map<String, Object> map = new HashMap<>();
        map.put("appToken", appToken);
        return hxyoaFwservicesApiService.getOAUserInfo(map)
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * userCode goes out as a query parameter rather than in a body, and Retrofit omits it when it
     * is null.
     */
    public Observable<BirthdayBean> getBirthdayInfo(String userCode) {
        return hxyoaFwservicesApiService.getBirthdayInfo(userCode)
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }
}
