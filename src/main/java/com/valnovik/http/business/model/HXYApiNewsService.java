/*
 * Retrofit declarations for the news subscription endpoints. The paths are relative, so the host
 * comes from whichever factory creates this interface, and each response is wrapped in
 * HXYApiResult.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.HXYApiResult;
import com.valnovik.http.business.bean.NewsSubscribeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface HXYApiNewsService {
    /**
     * 获取订阅分类
     */
    @GET("subscribe/getSubscribes")
    Observable<HXYApiResult<List<NewsSubscribeBean>>> getSubscribeList();

    /**
     * Retrofit serializes the map as the request body and throws if the map is null.
     */
    @POST("subscribe/getDocList")
    Observable<HXYApiResult<String>> getNewsList(@Body Map<String, Object> map);
}
