/*
 * Wraps each endpoint of OpenApiService in an Observable that runs the request on the RxJava IO
 * scheduler and delivers the result on the Android main thread. One service proxy, created in the
 * constructor, is reused by every method and is the only state. Most methods pass the response
 * through OpenApiFunction or BaseFunction, which turn an MpApiResult envelope into its payload
 * type. saveCustomFunction and deviceLogFeedBack skip that step and hand the envelope itself to
 * the caller. No request is sent until the returned Observable is subscribed.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.MPApiConfig;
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
import com.valnovik.http.business.response.OpenApiFunction;
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class OpenApiModel implements BaseModel {
    /**
     * Proxy for OpenApiService, bound once per model and shared by all request methods.
     */
    private final OpenApiService openApiService;

    public OpenApiModel() {
        // Built from the factory held by the MPApiConfig singleton, so that singleton must be able
        // to supply the factory before any OpenApiModel is constructed.
        openApiService = MPApiConfig.getInstance().getMpApiServiceFactory().create(OpenApiService.class);
    }

    public Observable<AppConfigBean> getAppConfig(Map<String, Object> params){
        // The params map goes out as query parameters, and OpenApiFunction reduces
        // MpApiResult<AppConfigBean> to the AppConfigBean, so subscribers see only the payload.
        return openApiService.getAppConfig(params).map(new OpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AdvertBean> getAdvertList(Map<String, Object> params){
        // Unwrapped by BaseFunction instead of OpenApiFunction; both yield the payload type, and
        // any difference in how they handle an envelope lies in those classes, so check them
        // before switching a method from one to the other.
        return openApiService.getAdvertList(params).map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<WorkbenchBean>> getWorkbenchList(){
        // subscribeOn keeps the network call off the main thread, and observeOn hands the list
        // back on the main thread so onNext can update views directly.
        return openApiService.getWorkbenchList().map(new OpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<WorkbenchBean>> getWorkbenchSearchList(boolean type, String searchName){
        // type is sent as the literal query value true or false; Retrofit omits a query parameter
        // whose value is null, so a null searchName sends only type.
        return openApiService.getWorkbenchSearchList(type, searchName).map(new OpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<WorkbenchBean>> getWorkbenchSearchTagList(String tag){
        // The tag is sent as a single query parameter.
        return openApiService.getWorkbenchSearchTagList(tag).map(new OpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<BannerBean>> getBannerList(){
        return openApiService.getBannerList().map(new OpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<BannerBean>> getBanner(String configId){
        // configId is placed in the URL path, not the query string; Retrofit fails the request if
        // it is null.
        return openApiService.getBanner(configId).map(new OpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the ids in a POST body instead of the URL.
     */
    public Observable<List<BannerBean>> getBanners(String[] ids){
        Map<String, String[]> params = new HashMap<>();
        // For ids {"a","b"} the body map is ids -> [a, b], serialized by the converter that the
        // factory configures.
        params.put("ids", ids);
        return openApiService.getBanners(params).map(new OpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HomeFunctionBean> getHomeFunctionList(){
        return openApiService.getHomeFunctionList().map(new OpenApiFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<TabBarBean> getTabBarList(){
        // The envelope is unwrapped by BaseFunction, as in getAdvertList.
        return openApiService.getTabBarList().map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<PopupConfigBean>> getPopList(){
        return openApiService.getPopList().map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the service method getSubAppUpdateInfo, and the params travel in the POST body, not
     * the query string.
     */
    public Observable<UpdateInfoBean> getSubAppIdUpdateInfo(Map<String, Object> params){
        return openApiService.getSubAppUpdateInfo(params).map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AppVersionHistoryBean> getAppVersionHistories(Map<String, Object> params){
        // The params map becomes query parameters, as in getAppConfig.
        return openApiService.getAppVersionHistories(params).map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MpApiResult> saveCustomFunction(List<WorkbenchList> workbenchList){
        // There is no map step, because the service declares a raw MpApiResult, so the subscriber
        // gets the whole envelope and must inspect it itself.
        return openApiService.saveCustomeFunction(workbenchList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<WorkbenchList>> getIntegrationList(){
        return openApiService.getIntegrationList().map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<WorkbenchList>> getWorkbenchListByIds(Map<String, Object> params){
        // Unlike the query-based calls, the params go in a POST body.
        return openApiService.getWorkbenchListByIds(params).map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<DeviceInstructBean>> getInstructList(Map<String, Object> params){
        // The params map becomes query parameters.
        return openApiService.getInstructList(params).map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DeviceUploadFileBean> deviceUploadFile(List<MultipartBody.Part> parts){
        // Each MultipartBody.Part in parts becomes one part of a single multipart request, and the
        // caller builds the parts with their names and media types.
        return openApiService.deviceUploadFile(parts).map(new BaseFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MpApiResult> deviceLogFeedBack(Map<String, Object> params){
        // Like saveCustomFunction, this returns the raw envelope without unwrapping.
        return openApiService.deviceLogFeedBack(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
