/*
 * Declares two POST endpoints under bff/view. Each takes a map as the body and parses the reply
 * directly into MpCertificateBean or MpSealBean.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.MpCertificateBean;
import com.valnovik.http.business.bean.MpSealBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MpOAApiService {
    /**
     * 申请证书
     */
    @POST("bff/view/Certificate/ApplicationUpdateStatus")
    Observable<MpCertificateBean> getCertificate(@Body Map<String, Object> params);


    /**
     * 申请印章
     */
    @POST("bff/view/ClaimAssetsService/changeAssetStatus")
    Observable<MpSealBean> getSeal(@Body Map<String, Object> params);
}
