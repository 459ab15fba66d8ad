/*
 * Loads the user's subscribed news tabs for the home page. The cached JSON is published first,
 * then the network result is published and cached only when its serialized form differs from the
 * cache. getHomeSubScribeFromNet first exchanges the stored access token for an OAuth token kept
 * in a static field, then requests the list. getHomeSubScribeFromNetNew calls an endpoint without
 * a token and is the path getSubscribeList uses. On failure, that path posts null.
 */
package com.valnovik.module.home.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.elvishew.xlog.XLog;
import com.google.gson.reflect.TypeToken;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.http.business.bean.HomeNewsTabBean;
import com.valnovik.http.business.model.HomeNewsApiModel;
import com.valnovik.http.business.model.MpLoginApiModel;
import com.valnovik.module.news.ui.MainNewsActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页 -- 添加 新闻资讯 tab
 */
public class HomeNewsViewModel extends BaseViewModel {

    private final MutableLiveData<List<HomeNewsTabBean>> _newsSubscribeList = new MutableLiveData<>();
    public final LiveData<List<HomeNewsTabBean>> newsSubscribeList = _newsSubscribeList;

    private final HomeNewsApiModel homeNewsApiModel = new HomeNewsApiModel();
    private final MpLoginApiModel mpLoginApiModel = new MpLoginApiModel();
    /**
     * Static, so after one successful exchange every instance skips the OAuth step for the rest of
     * the process.
     */
    private static String authToken;

    public HomeNewsViewModel(Application application) {
        super(application);
    }

    public void getSubscribeList() {
        getHomeSubScribeFromLocal();
        getHomeSubScribeFromNetNew();

    }

    public void getHomeSubScribeFromLocal() {
        String subScribeTabs = LocalStoreUtils.getHomeSubscribeTab();
        if (!TextUtils.isEmpty(subScribeTabs)) {
            XLog.d("HomeSubscribeTab 使用缓存");
            // postValue publishes asynchronously, so the network result posted later still lands
            // after this cached one.
            List<HomeNewsTabBean> tabList = JSON.parseArray(subScribeTabs, HomeNewsTabBean.class);
            _newsSubscribeList.postValue(tabList);
        }
    }

    public void getHomeSubScribeFromNet() {
        Observable<String> subscribeList;
        Map<String, Object> params;
        // With no OAuth token yet, the token request is chained with flatMap so the list request
        // runs only after authToken is known.
        if (TextUtils.isEmpty(authToken)) {
            String token = LocalStoreUtils.getAccessToken();

            params = new HashMap<>();
            params.put("token", token);

            //get auth_Token first
            subscribeList = mpLoginApiModel.getOauthInfo(params)
                    .flatMap(bean -> {
                        // Storing the token here lets later calls take the direct branch.
                        authToken = bean.oauth.access_token;
                        Map<String, Object> subscribeParams = new HashMap<>();
                        subscribeParams.put("token", authToken);
                        Log.d("HomeNewsViewModel" , "params1=" + subscribeParams.keySet());
                        return homeNewsApiModel.getSubscribeList(subscribeParams);
                    });
        } else {
            params = new HashMap<>();
            params.put("token", authToken);
            Log.d("HomeNewsViewModel" , "params1=" + params.keySet());
            subscribeList = homeNewsApiModel.getSubscribeList(params);
        }
        addDisposable(subscribeList
                .map(str -> GsonUtils.<List<HomeNewsTabBean>>fromJson(str, new TypeToken<List<HomeNewsTabBean>>() {
                }.getType()))
                .map(list -> list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tabList -> {
                    String tabListStrOld = LocalStoreUtils.getHomeSubscribeTab();//-->以前保存的数据
                    String newTabListStr = JSON.toJSONString(tabList);

                    // TextUtils.equals treats a null cache as different, so the first successful
                    // load always publishes and saves.
                    if(TextUtils.equals(tabListStrOld, newTabListStr)){
                        XLog.d("HomeSubscribeTab 数据相同");
                    } else {
                        XLog.d("HomeSubscribeTab 数据不同");
                        _newsSubscribeList.postValue(tabList);
                        LocalStoreUtils.saveHomeSubscribeTab(newTabListStr);
                    }
                }, e -> {
                    XLog.e("HomeNewsViewModel", e.getMessage());
                }));
    }

    public void getHomeSubScribeFromNetNew() {
        addDisposable(
                homeNewsApiModel.getNewSubscribeList()
                        .subscribe(str -> {
                            // Parsed with fastjson and re-serialized, so the comparison with the
                            // cache is made on the same serializer's output.
                            List<HomeNewsTabBean> homeNewsTabBeans = JSON.parseArray(str, HomeNewsTabBean.class);
                            String homeNewsTabBeansOld = LocalStoreUtils.getHomeSubscribeTab();
                            String newTabListStr = JSON.toJSONString(homeNewsTabBeans);
                            if (TextUtils.equals(homeNewsTabBeansOld, newTabListStr)) {
                                XLog.d("HomeSubscribeTab 数据相同");
                            } else {
                                XLog.d("HomeSubscribeTab 数据不同");
                                _newsSubscribeList.postValue(homeNewsTabBeans);
                                LocalStoreUtils.saveHomeSubscribeTab(newTabListStr);
                            }
                        }, throwable -> {
                            // Posting null on failure replaces any cached tabs shown earlier, so
                            // observers must handle a null list.
                            _newsSubscribeList.postValue(null);
                            XLog.e("HomeSubscribeTab", throwable.getMessage());
                        })
        );
    }

    public void goSubscribe(View view) {
        // Opens the news screen from whichever activity is currently on top.
        RouterManager.goActivity(ActivityUtils.getTopActivity(), MainNewsActivity.class);
    }
}
