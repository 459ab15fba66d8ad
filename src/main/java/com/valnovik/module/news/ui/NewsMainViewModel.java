/*
 * Supplies the news module's subscription tabs to the UI through a LiveData, first from a locally
 * stored JSON string and then from the network. The network result keeps only entries whose usable
 * flag is 1. It is compared as JSON with the stored string, and it replaces both the LiveData
 * value and the stored copy only when the two differ. Loading state goes through the inherited
 * mLoadingStatus, and the request is tracked with addDisposable. It also opens the subscription
 * editor as a sub-app once the user's info has been fetched.
 */
package com.valnovik.module.news.ui;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.SubAppService;
import com.valnovik.http.business.bean.NewsSubscribeBean;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.model.HXYApiNewsModel;
import com.valnovik.http.business.repository.OARepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsMainViewModel extends BaseViewModel {
    
    /**
     * Only this class can set values here; observers read it through the read-only
     * newsSubscribeList below.
     */
    private final MutableLiveData<List<NewsSubscribeBean>> _newsSubscribeList = new MutableLiveData<>();
    public final LiveData<List<NewsSubscribeBean>> newsSubscribeList = _newsSubscribeList;
    
    private final HXYApiNewsModel hxyApiNewsModel = new HXYApiNewsModel();
    
    public NewsMainViewModel(Application application) {
        super(application);
    }
    
    /**
     * 先从本地缓存获取，再从网络获取
     */
    public void getSubscribeList(boolean showLoading) {
        // The local read runs first and synchronously, so observers get the cached tabs at once;
        // the network result only emits later if it differs from that cache.
        getSubscribeListFromLocal();
        getSubscribeListFromNet(showLoading);
    }
    
    
    private void getSubscribeListFromLocal() {
        String subscribeTab = LocalStoreUtils.getSubscribeTab();
        if (!TextUtils.isEmpty(subscribeTab)) {
            XLog.d("NewsMainViewModel 数据相同");
            List<NewsSubscribeBean> list = JSON.parseArray(subscribeTab, NewsSubscribeBean.class);
            // setValue must run on the main thread, so getSubscribeList has to be called from
            // there.
            _newsSubscribeList.setValue(list);
        }
    }
    
    private void getSubscribeListFromNet(boolean showLoading) {
        addDisposable(hxyApiNewsModel.getSubscribeList()
            .map(list -> {
                List<NewsSubscribeBean> resultList = new ArrayList<>();
                for (NewsSubscribeBean item : list) {
                    // Only entries with usable == 1 are kept, e.g. [A usable=1, B usable=0]
                    // becomes [A].
                    if (item.usable == 1) {
                        resultList.add(item);
                    }
                }
                return resultList;
            })
            .doOnSubscribe(disposable12 ->
            {
                if (showLoading) {
                    // postValue is used because these callbacks sit above observeOn and may run
                    // off the main thread.
                    mLoadingStatus.postValue(true);
                }
            })
            .doFinally(() ->
            {
                if (showLoading) {
                    mLoadingStatus.postValue(false);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(list -> {
                String subscribeTab = LocalStoreUtils.getSubscribeTab();
                String newData = JSON.toJSONString(list);
                // The check compares serialized strings. An empty filtered list serializes to
                // "[]", so it still replaces an empty stored value and is pushed to observers.
                if (TextUtils.equals(subscribeTab, newData)) {
                    XLog.d("NewsMainViewModel 数据相同");
                } else {
                    XLog.d("NewsMainViewModel 数据不同");
                    _newsSubscribeList.setValue(list);
                    LocalStoreUtils.saveSubscribeTab(newData);
                }
            }, error -> XLog.e("NewsMainViewModel getSubscribeList", error)));
    }
    
    
    public void goSubScribeEdit() {
        OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
            @Override
            public void onSuccess(OAUserInfoBean data) {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("userId", data.uid);
                // The service is looked up by the "/home/subApp" route and cast to SubAppService,
                // then asked to open "subscribe" with the user's ID.
                SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp")
                    .navigation();
                subAppService.openSubApp("subscribe", paramsMap);
            }
            
            @Override
            public void onFail(String msg) {
            }
        });
    }
    
    
}
