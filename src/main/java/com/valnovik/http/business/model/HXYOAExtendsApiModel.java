/*
 * Serves data-board figures and user points through the OA extends service, which is built from
 * getHxyOAExtendsFactory of HXYApiConfig. Five of the methods unwrap an MpOAResult envelope with
 * BaseFunction, while getUserScope returns its bean as received. All six subscribe on the IO
 * scheduler and have no observeOn, so subscribers are called on a background thread.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.HXYApiConfig;
import com.valnovik.http.business.bean.DataBoardBean;
import com.valnovik.http.business.bean.OilPriceBean;
import com.valnovik.http.business.bean.UserScopeBean;
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * model层调用Api
 */
public class HXYOAExtendsApiModel implements BaseModel {
    private final HXYOAExtendsApiService hxyoaExtendsApiService;

    public HXYOAExtendsApiModel() {
        // The proxy is made once for each model instance, so creating a new model repeats this
        // factory call.
        hxyoaExtendsApiService = HXYApiConfig.getInstance().getHxyOAExtendsFactory().create(HXYOAExtendsApiService.class);
    }

    /**
     * BaseFunction drops the MpOAResult wrapper, so subscribers see only the OilPriceBean.
     */
    public Observable<OilPriceBean> getCrudeOilPrice() {
        return hxyoaExtendsApiService.getCrudeOilPrice()
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The four condition-list methods differ only in the endpoint they call, and each emits its
     * whole List of DataBoardBean as one item.
     */
    public Observable<List<DataBoardBean>> getConditionbNewList() {
        return hxyoaExtendsApiService.getConditionbNewList()
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<DataBoardBean>> getConditionbOldList() {
        return hxyoaExtendsApiService.getConditionbOldList()
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<DataBoardBean>> getConditionaNewList() {
        return hxyoaExtendsApiService.getConditionaNewList()
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<DataBoardBean>> getConditionaOldList() {
        return hxyoaExtendsApiService.getConditionaOldList()
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * There is no BaseFunction step here, so the UserScopeBean is emitted whole; userEmail is sent
     * as the useremail query parameter.
     */
    public Observable<UserScopeBean> getUserScope(String userEmail) {
        return hxyoaExtendsApiService.getUserScope(userEmail)
                .subscribeOn(Schedulers.io());
    }
}
