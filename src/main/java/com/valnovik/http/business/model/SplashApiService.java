/*
 * Single Retrofit endpoint that posts a parameter map as the body and returns an UpdateInfoBean
 * inside MpApiResult.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.MpApiResult;
import com.valnovik.http.business.bean.UpdateInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Its path, openapi/app/getUpdateInfo, differs from OpenApiService's openapi/subapp/getUpdateInfo.
 */
public interface SplashApiService {
    /**
     * 获取更新信息
     */
    @POST("openapi/app/getUpdateInfo")
    Observable<MpApiResult<UpdateInfoBean>> getUpdateInfo(@Body Map<String, Object> param);

}
