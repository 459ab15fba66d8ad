/*
 * Retrofit POST declarations for portal subscriptions. getNewPortalDetail has no @Body, so
 * Retrofit sends an empty request body.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.HXYApiResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomeNewsApiService {

    /**
     * 获取推荐订阅
     */
    @POST("subscribe/getPortalDetail")
    Observable<HXYApiResult<String>> getPortalDetail(@Body Map<String, Object> body);

    /**
     * 获取推荐订阅-新
     */
    @POST("subscribe/getHPModeInfo")
    Observable<HXYApiResult<String>> getNewPortalDetail();
}
