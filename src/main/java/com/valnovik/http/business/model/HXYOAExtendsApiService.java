/*
 * Retrofit GET declarations for the OA extends host: a crude oil price, four data-board lists that
 * differ only by path, and a user points lookup. The first five responses come wrapped in
 * MpOAResult for BaseFunction to unwrap. getUserScope returns UserScopeBean directly, and Retrofit
 * leaves its useremail query parameter out when the value is null.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.DataBoardBean;
import com.valnovik.http.business.bean.MpOAResult;
import com.valnovik.http.business.bean.OilPriceBean;
import com.valnovik.http.business.bean.UserScopeBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HXYOAExtendsApiService {

    /**
     * 获取国际油价
     */
    @GET("dataBoard/getCrudeOilPrice")
    Observable<MpOAResult<OilPriceBean>> getCrudeOilPrice();

    /**
     * 数据看板 conditionb-新
     */
    @GET("dataBoard/getConditionbNew")
    Observable<MpOAResult<List<DataBoardBean>>> getConditionbNewList();

    /**
     * 数据看板 conditionb-旧
     */
    @GET("dataBoard/getConditionb")
    Observable<MpOAResult<List<DataBoardBean>>> getConditionbOldList();

    /**
     * 数据看板 conditiona-新
     */
    @GET("dataBoard/getConditionaNew")
    Observable<MpOAResult<List<DataBoardBean>>> getConditionaNewList();

    /**
     * 数据看板 conditiona-旧
     */
    @GET("dataBoard/getConditiona")
    Observable<MpOAResult<List<DataBoardBean>>> getConditionaOldList();


    /**
     * 获取用户积分
     */
    @GET("user_point/getIntegral")
    Observable<UserScopeBean> getUserScope(@Query("useremail") String userEmail);

}
