/*
 * Retrofit declarations for the fwservices contact endpoints, both answering with MpOAResult. User
 * info is a POST whose map becomes the body, while the birthday check is a GET that sends userCode
 * as a query parameter.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.BirthdayBean;
import com.valnovik.http.business.bean.MpOAResult;
import com.valnovik.http.business.bean.OAUserInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HXYOAFwservicesApiService {

    /**
     * 获取个人信息
     */
    @POST("contact/getUserInfo")
    Observable<MpOAResult<OAUserInfoBean>> getOAUserInfo(@Body Map<String, Object> map);

    /**
     * 获取生日信息
     */
    @GET("contact/isBirthday")
    Observable<MpOAResult<BirthdayBean>> getBirthdayInfo(@Query("userCode") String userCode);
}
