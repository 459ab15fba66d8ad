/*
 * Retrofit GET declarations for the task center, each returning HXYApiResult. The list and count
 * calls take a @QueryMap, so every map entry becomes a query parameter, and a null map, key or
 * value makes Retrofit throw. The category list takes no parameters.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.HXYApiResult;
import com.valnovik.http.business.bean.HomeWorkBean;
import com.valnovik.http.business.bean.HomeWorkConfigBean;
import com.valnovik.http.business.bean.HomeWorkNumBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface HomeWorkApiService {

    /**
     * 获取待办
     */
    @GET("taskCenter/task/GetPortalTaskList")
    Observable<HXYApiResult<List<HomeWorkBean>>> getHomeWorkList(@QueryMap Map<String, Object> map);

    /**
     * 获取待办流程分类
     */
    @GET("taskCenter/auth/getTaskAuthType")
    Observable<HXYApiResult<List<HomeWorkConfigBean>>> getHomeWorkConfigList();

    /**
     * 获取待办数量
     */
    @GET("taskCenter/task/getAllWorkflowRequestCountByType")
    Observable<HXYApiResult<HomeWorkNumBean>> getHomeWorkNum(@QueryMap Map<String, Object> map);

}
