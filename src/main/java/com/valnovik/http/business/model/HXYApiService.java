/*
 * Retrofit declarations for IAM authentication and QR-code login. Every method is a POST that
 * sends a caller-built map as its @Body, so a null map makes Retrofit throw before any request
 * goes out. The responses are declared as concrete beans rather than as HXYApiResult.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.HxyCommonResult;
import com.valnovik.http.business.bean.IAMBaseBean;
import com.valnovik.http.business.bean.ScanCommitBean;
import com.valnovik.http.business.bean.ScanLoginBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HXYApiService {

    /**
     * 获取IAM认证
     */
    @POST("hxy_common/iam/oauth/url")
    Observable<IAMBaseBean> getIAMCode(@Body Map<String, Object> map);

    /**
     * 刷新IAM token
     */
    @POST("hxy_common/iam/token/refreshexpire")
    Observable<HxyCommonResult> refreshIAMToken(@Body Map<String, Object> map);

    /**
     * 扫码登录预确认
     */
    @POST("qrcode/commitQR")
    Observable<ScanCommitBean> commitQR(@Body Map<String, Object> map);

    /**
     * 扫码登录
     */
    @POST("qrcode/affirmLogin")
    Observable<ScanLoginBean> affirmLogin(@Body Map<String, Object> map);

}
