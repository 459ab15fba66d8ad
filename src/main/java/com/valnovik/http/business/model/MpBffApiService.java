/*
 * Declares two POST endpoints under bff/view: a batch lookup of WeChat card details and a token
 * check.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.OAuthCheckBean;
import com.valnovik.http.business.bean.wechat.CardResultBean;
import com.valnovik.http.business.bean.wechat.WechatApiResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * checkOAuth sends the token only as the access_token query parameter and has no body, although it
 * declares JSON headers. Its response is parsed straight into OAuthCheckBean, with no result
 * wrapper around it.
 */
public interface MpBffApiService {
    /**
     * 获取微信卡券详情
     */
    @POST("bff/view/invoice/wexin_invoice/plus/weixin/getInvoiceBatch")
    Observable<WechatApiResult<List<CardResultBean>>> getWechatInvoiceDetail(@Body List<Map> params);

    /**
     * 验证token
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json",
    })
    @POST("bff/view/OAuth/user/getuserinfo.json")
    Observable<OAuthCheckBean> checkOAuth(@Query("access_token") String access_token);
}
