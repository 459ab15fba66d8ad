/*
 * Wraps the BFF service calls in RxJava pipelines that run the request on the io scheduler and
 * deliver results on the Android main thread, so subscribers may update views directly.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.OAuthCheckBean;
import com.valnovik.http.business.bean.wechat.CardResultBean;
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class MpBffApiModel implements BaseModel {
    private final MpBffApiService mpBffApiService;

    /**
     * Created once per model instance from the general API service factory held by MPApiConfig.
     */
    public MpBffApiModel() {
        mpBffApiService = MPApiConfig.getInstance().getMpApiServiceFactory().create(MpBffApiService.class);
    }

    /**
     * 获取微信卡券的id数据
     */
    public Observable<List<CardResultBean>> getWechatInvoiceDetail(List<Map> params) {
        // BaseFunction turns the WechatApiResult wrapper into its List<CardResultBean> payload
        // before the thread switch.
        return mpBffApiService.getWechatInvoiceDetail(params)
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<OAuthCheckBean> checkOAuth(String accessToken){
        // No unwrapping here: the OAuthCheckBean response reaches the subscriber exactly as
        // parsed.
        return mpBffApiService.checkOAuth(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
