/*
 * Declares the two login endpoints, both answering inside an HxyPlusResult wrapper.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.HxyPlusResult;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.http.business.bean.OauthBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MpLoginApiService {
    /**
     * 登录
     */
    @POST("login")
    Observable<HxyPlusResult<LoginCombineBean>> login(@Body Map<String, Object> params);


    /**
     * The authorisation parameters are sent as query parameters, one per map entry.
     */
    @GET("getUserInfo/oauth")
    Observable<HxyPlusResult<OauthBean>> getOauthInfo(@QueryMap Map<String, Object> params);

}
