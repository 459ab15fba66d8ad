/*
 * Loads the user's home card layout and its edit options, and saves the edited layout. getHomeList
 * first makes sure the OA user info has been fetched, then shows the cards cached as JSON and asks
 * the network. A network result is published and saved only when its JSON differs from the cache.
 * configId is taken from the first HomeEditListBean by any load; getHomeEditList uses it to fetch
 * the selected and unselected cards, and saveHomeEdit sends it with the new order. Both
 * homeEditList sources write to the same LiveData.
 */
package com.valnovik.module.home.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.CustomToastUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.HomeEditLayoutBean;
import com.valnovik.http.business.bean.HomeEditListBean;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.bean.SaveHomeBean;
import com.valnovik.http.business.model.HomeEditApiModel;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.module.home.R;
import com.valnovik.module.home.event.HomeEditEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class HomeEditViewModel extends BaseViewModel {
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<List<HomeEditLayoutBean>> _homeEditList = new MutableLiveData<>();
    public final LiveData<List<HomeEditLayoutBean>> homeEditList = _homeEditList;

    private final MutableLiveData<List<HomeEditLayoutBean>> _homeNotEditList = new MutableLiveData<>();
    public final LiveData<List<HomeEditLayoutBean>> homeNotEditList = _homeNotEditList;
    private final HomeEditApiModel homeEditApiModel = new HomeEditApiModel();

    /**
     * Static, so it is shared by all instances and outlives a recreated ViewModel; saveHomeEdit
     * relies on an earlier load having set it.
     */
    private static String configId;

    public HomeEditViewModel(@NonNull Application application) {
        super(application);
    }

    public void getHomeList() {
        final String oaUserInfoTemp = OARepository.getInstance().getOAUserInfo();
        if (TextUtils.isEmpty(OARepository.getInstance().getOAUserInfo())) {
            Log.d("门户获取OA用户信息", "OA缓存不存在");
            // Success and failure both go on to load the home list; neither asks for a second
            // refresh of the user info.
            OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
                @Override
                public void onSuccess(OAUserInfoBean oaUserInfoBean) {
                    Log.d("门户获取OA用户信息", "网络获取Success: " + oaUserInfoBean.toString());
                    getHomeList(false);
                }

                @Override
                public void onFail(String message) {
                    Log.e("门户获取OA用户信息", "网络获取Fail: " + message);
                    getHomeList(false);
                }
            });
        } else {
            Log.d("门户获取OA用户信息", "OA缓存存在：" + oaUserInfoTemp);
            // With cached info the list loads at once, and the cached info is then refreshed from
            // the network in the background.
            getHomeList(true);
        }
    }

    private void getHomeList(boolean needResetCache) {
        //先加载无网缓存
        getHomeListFromLocal();
        getHomeListFromNet();
        if (needResetCache) OARepository.getInstance().getOAUserInfoToNetwork(null);
    }

    public void getHomeListFromLocal() {
        String homeConfigs = LocalStoreUtils.getHomeConfigs();
        if (!TextUtils.isEmpty(homeConfigs)) {
            // The stored string is the JSON of the whole response list written at the save step of
            // getHomeListFromNet, and only its first bean is used.
            List<HomeEditListBean> homeEditListBeans = JSON.parseArray(homeConfigs, HomeEditListBean.class);
            if (null != homeEditListBeans && homeEditListBeans.size() > 0) {
                XLog.d("getHomeListFromLocal 数据缓存 ");
                HomeEditListBean homeEditListBean = homeEditListBeans.get(0);
                if (homeEditListBean != null) {
                    // configId is taken from the cache even when the cached bean has no cards.
                    configId = homeEditListBean.config_id;
                    if (null != homeEditListBean.cards && homeEditListBean.cards.size() > 0) {
                        _homeEditList.postValue(homeEditListBean.cards);
                    }
                }
            }
        }
    }

    public void getHomeListFromNet() {
        addDisposable(homeEditApiModel.getHomeEditList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeEditListBeans -> {
                    LogUtils.dTag("getHomeList", homeEditListBeans.size());
                    if (homeEditListBeans.size() > 0) {
                        HomeEditListBean homeEditListBean = homeEditListBeans.get(0);
                        if (homeEditListBean != null) {
                            String homeConfigs = LocalStoreUtils.getHomeConfigs();
                            String listBeans = JSON.toJSONString(homeEditListBeans);
                            // Equal JSON means the cards, and the configId that
                            // getHomeListFromLocal took from the same cache, are already current,
                            // so nothing is posted.
                            if (TextUtils.equals(listBeans, homeConfigs)) {
                                XLog.d("HomeList 数据相同");
                            } else {
                                XLog.d("HomeList 数据不同");
                                configId = homeEditListBean.config_id;
                                // A response with no cards is neither shown nor cached, so the
                                // cache keeps its old content and the next comparison still
                                // differs.
                                if (null != homeEditListBean.cards && homeEditListBean.cards.size() > 0) {
                                    _homeEditList.postValue(homeEditListBean.cards);
                                    LocalStoreUtils.saveHomeConfigs(listBeans);
                                }
                            }
                        }
                    }
                }, throwable -> LogUtils.eTag("getHomeList", throwable.getMessage())));
    }

    public void getHomeEditList() {
        // Without a known configId, the list is fetched first to learn it, and the detail request
        // is nested inside that callback.
        if (TextUtils.isEmpty(configId)) {
            addDisposable(homeEditApiModel.getHomeEditList().observeOn(AndroidSchedulers.mainThread()).subscribe(homeEditListBeans -> {
                LogUtils.dTag("getHomeEditList", homeEditListBeans.size());
                if (homeEditListBeans.size() > 0) {
                    HomeEditListBean homeEditListBean = homeEditListBeans.get(0);
                    configId = homeEditListBean.config_id;
                    LogUtils.dTag("getHomeEditList", "config_id:" + configId);
                    addDisposable(homeEditApiModel.getHomeEditDetail(configId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(homeEditDetailBean -> {
                                LogUtils.dTag("getHomeEditList", "homeEditDetailBean:" + homeEditDetailBean.selected.size());
                                // Selected cards replace the value of homeEditList, the same
                                // LiveData that getHomeList fills; unselected cards go to
                                // homeNotEditList.
                                _homeEditList.setValue(homeEditDetailBean.selected);
                                _homeNotEditList.setValue(homeEditDetailBean.unselected);
                            }, throwable -> LogUtils.eTag("getHomeEditList", throwable.getMessage())));
                }
            }, throwable -> LogUtils.eTag("getHomeEditList", throwable.getMessage())));
        } else {
            addDisposable(homeEditApiModel.getHomeEditDetail(configId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(homeEditDetailBean -> {
                        _homeEditList.setValue(homeEditDetailBean.selected);
                        _homeNotEditList.setValue(homeEditDetailBean.unselected);
                    }, throwable -> LogUtils.eTag("getHomeEditList", throwable.getMessage())));
        }
    }

    public void saveHomeEdit(List<SaveHomeBean> list) {
        // Sends the configId from the last load along with the edited list.
        addDisposable(homeEditApiModel.saveHomeEdit(configId, list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveHomeResultBean -> {
                    // Only code 2000 counts as success; any other code shows a generic failure
                    // toast and posts no event.
                    if (2000 == saveHomeResultBean.code) {
                        CustomToastUtils.showNormalToast(R.string.home_edit_save_success, 0);
                        // Posts the success event on RxBus so that other subscribers can reload
                        // the home layout.
                        RxBus.getDefault().post(new HomeEditEvent(HomeEditEvent.Type.SUCCESS));
                    } else {
                        CustomToastUtils.showApiError("保存失败");
                    }
                }, throwable -> {
                    LogUtils.eTag("saveHomeEdit", throwable.getMessage());
                    // Network errors show the exception message to the user as well as logging it.
                    CustomToastUtils.showApiError(throwable.getMessage());
                }));
    }
}
