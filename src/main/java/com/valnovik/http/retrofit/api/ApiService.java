/*
 * Retrofit interface whose methods send form-encoded POSTs relative to the base URL set in
 * NetWorkManager. Each returns an Observable of a BaseRspBean wrapping a String payload.
 */
package com.valnovik.http.retrofit.api;

import com.valnovik.http.BaseRspBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {


    /**
     * 通过用户名和密码登陆
     */
    @FormUrlEncoded
    @POST("platform/login")
    Observable<BaseRspBean<String>> loginByPwd(@Field("userName") String userName,
                                               @Field("password") String password);



    /**
     * Registration posts mobile, code and password as form fields to merchant/register.
     */
    @FormUrlEncoded
    @POST("merchant/register")
    Observable<BaseRspBean<String>> regist(@Field("mobile") String mobile,
                                           @Field("code") String code,
                                           @Field("password") String password);


}
