/*
 * Retrofit declarations for home-page configs on the MP API host. Listing and detail are GETs
 * wrapped in MpApiResult. Saving is a PUT to the same path as detail, with config_id in the path
 * and the SaveHomeBean list as the body, and it returns SaveHomeResultBean with no envelope, so
 * its model checks the code by hand.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.HomeEditDetailBean;
import com.valnovik.http.business.bean.HomeEditListBean;
import com.valnovik.http.business.bean.MpApiResult;
import com.valnovik.http.business.bean.SaveHomeBean;
import com.valnovik.http.business.bean.SaveHomeResultBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface HomeEditApiService {

    /**
     * 获取首页配置列表
     */
    @GET("openapi/portal/home/configs")
    Observable<MpApiResult<List<HomeEditListBean>>> getHomeEditList();

    /**
     * 获取配置详情
     */
    @GET("openapi/portal/home/configs/{config_id}")
    Observable<MpApiResult<HomeEditDetailBean>> getHomeEditDetail(@Path("config_id") String configId);

    /**
     * 保存配置信息
     */
    @PUT("openapi/portal/home/configs/{config_id}")
    Observable<SaveHomeResultBean> saveHomeEdit(@Path("config_id") String configId, @Body List<SaveHomeBean> bean);
}
