/*
 * Declares the open API's HTTP endpoints as a Retrofit interface, which OpenApiModel turns into a
 * proxy and wraps with scheduling and unwrapping. Each method returns an RxJava Observable of
 * MpApiResult, the server envelope, typed with its payload. The exceptions are saveCustomeFunction
 * and deviceLogFeedBack, which use the raw MpApiResult. Paths are relative, so they resolve
 * against the base URL of the factory that created the proxy.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.AdvertBean;
import com.valnovik.http.business.bean.AppConfigBean;
import com.valnovik.http.business.bean.AppVersionHistoryBean;
import com.valnovik.http.business.bean.BannerBean;
import com.valnovik.http.business.bean.DeviceInstructBean;
import com.valnovik.http.business.bean.DeviceUploadFileBean;
import com.valnovik.http.business.bean.HomeFunctionBean;
import com.valnovik.http.business.bean.MpApiResult;
import com.valnovik.http.business.bean.PopupConfigBean;
import com.valnovik.http.business.bean.TabBarBean;
import com.valnovik.http.business.bean.UpdateInfoBean;
import com.valnovik.http.business.bean.WorkbenchBean;
import com.valnovik.http.business.bean.WorkbenchList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface OpenApiService {
    /**
     * 获取appId配置信息
     */
    @GET("openapi/app/config/list")
    Observable<MpApiResult<AppConfigBean>> getAppConfig(@QueryMap Map<String, Object> param);
    /**
     * 获取首页轮播广告位
     */
    @GET("openapi/portal/ad/list")
    Observable<MpApiResult<AdvertBean>> getAdvertList(@QueryMap Map<String, Object> param);
    /**
     * 获取工作台应用
     */
    @GET("openapi/workbench/list")
    Observable<MpApiResult<List<WorkbenchBean>>> getWorkbenchList();
    /**
     * 查询常用或全部功能
     */
    @GET("openapi/workbench/search")
    Observable<MpApiResult<List<WorkbenchBean>>> getWorkbenchSearchList(@Query("type") boolean type, @Query("searchName") String searchName);
    /**
     * 获取功能标签下所有功能
     */
    @GET("openapi/workbench/searchTag")
    Observable<MpApiResult<List<WorkbenchBean>>> getWorkbenchSearchTagList(@Query("tag") String tag);
    /**
     * 轮播图
     */
    @GET("openapi/portal/banner/list")
    Observable<MpApiResult<List<BannerBean>>> getBannerList();

    /**
     * 获取首页轮播图
     */
    @GET("openapi/portal/banners/{configId}")
    Observable<MpApiResult<List<BannerBean>>> getBanner(@Path("configId") String configId);

    /**
     * 获取bannerList
     */
    @POST("openapi/portal/banners")
    Observable<MpApiResult<List<BannerBean>>> getBanners(@Body Map<String, String[]> params);

    /**
     * 首页功能集合
     */
    @GET("openapi/portal/navigation/list")
    Observable<MpApiResult<HomeFunctionBean>> getHomeFunctionList();
    /**
     * 首页app底部导航列表
     */
    @GET("openapi/portal/tabbar/list")
    Observable<MpApiResult<TabBarBean>> getTabBarList();
    /**
     * 首页popList
     */
    @GET("openapi/portal/popup/list")
    Observable<MpApiResult<List<PopupConfigBean>>> getPopList();
    /**
     * 获取更新信息
     */
    @POST("openapi/subapp/getUpdateInfo")
    Observable<MpApiResult<UpdateInfoBean>> getSubAppUpdateInfo(@Body Map<String, Object> param);
    /**
     * 获取应用版本更新历史列表
     */
    @GET("openapi/app/version/histories")
    Observable<MpApiResult<AppVersionHistoryBean>> getAppVersionHistories(@QueryMap Map<String, Object> params);
    /**
     * 保存自定义功能到服务端
     */
    @POST("openapi/portal/navigation/save")
    Observable<MpApiResult> saveCustomeFunction(@Body List<WorkbenchList> params);
    /**
     * 配置的集成列表
     */
    @GET("openapi/integration/list")
    Observable<MpApiResult<List<WorkbenchList>>> getIntegrationList();
    /**
     * 根据id获取工作台应用列表
     */
    @POST("openapi/workbench/apps")
    Observable<MpApiResult<List<WorkbenchList>>> getWorkbenchListByIds(@Body Map<String, Object> param);
    /**
     * 设备指令列表
     */
    @GET("openapi/device/order")
    Observable<MpApiResult<List<DeviceInstructBean>>> getInstructList(@QueryMap Map<String, Object> params);
    /**
     * 上传日志文件
     */
    @Multipart
    @POST("openapi/device/log/files/upload")
    Observable<MpApiResult<DeviceUploadFileBean>> deviceUploadFile(@Part List<MultipartBody.Part> bodyParts);
    /**
     * 上传日志列表信息
     */
    @POST("openapi/device/log/feedback")
    Observable<MpApiResult> deviceLogFeedBack(@Body Map<String, Object> params);
}
