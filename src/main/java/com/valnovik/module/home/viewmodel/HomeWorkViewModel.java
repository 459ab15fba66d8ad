/*
 * Loads the current user's to-do work items and their count, and exposes each through a public
 * read-only LiveData backed by a private MutableLiveData. Both loads follow the same path:
 * OARepository first supplies the user info, then a request map is built from its userId and uid
 * and sent through HomeWorkApiModel, and the result is delivered on the main thread. A failure at
 * either stage publishes null, so observers must treat null as "no data" rather than expecting an
 * empty list. Each subscription is registered with addDisposable from BaseViewModel, and the two
 * loads do not depend on each other.
 */
package com.valnovik.module.home.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.http.business.bean.HomeWorkBean;
import com.valnovik.http.business.bean.HomeWorkNumBean;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.model.HomeWorkApiModel;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.module.home.subapp.SubAppManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWorkViewModel extends BaseViewModel {

    private static final int PAGE_SIZE = 20;
    /**
     * Only this class writes this holder; the UI observes it through the LiveData view declared
     * next.
     */
    private final MutableLiveData<List<HomeWorkBean>> _homeWorkList = new MutableLiveData<>();
    public final LiveData<List<HomeWorkBean>> homeWorkList = _homeWorkList;
    private final MutableLiveData<HomeWorkNumBean> _homeWorkNumBean = new MutableLiveData<>();
    public final LiveData<HomeWorkNumBean> homeWorkNumBean = _homeWorkNumBean;
    private final HomeWorkApiModel homeWorkApiModel;
    private String authToken;

    public HomeWorkViewModel(@NonNull Application application) {
        super(application);
        this.homeWorkApiModel = new HomeWorkApiModel();
    }

    /**
     * This is a two-stage load. The list request is built only after the user info arrives, so
     * observers of homeWorkList receive either the returned list or null.
     */
    public void getHomeWorkList() {
        OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
            @Override
            public void onSuccess(OAUserInfoBean oaUserInfoBean) {
                Map<String, Object> param = new HashMap<>();
                // The key names are case-sensitive and differ from those in getHomeWorkNum
                // (userCode here, UserCode there; appId here, appid there). Copy the keys for each
                // method separately rather than sharing one map builder.
                param.put("userCode", oaUserInfoBean.userId);
                param.put("in0", "1");
                param.put("in1", "15");
                param.put("in2", "1");
                param.put("in3", oaUserInfoBean.uid);
                param.put("TaskType", "todo");
                param.put("AppFrom", "sinochem");
                param.put("appId", "aaanc10129");
                param.put("e9", "y");
                Disposable disposable = homeWorkApiModel.getHomeWorkList(param)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(homeWorkBeans -> {
                            LogUtils.dTag("getHomeWorkList", homeWorkBeans.size());
                            // setValue is allowed here because observeOn has already moved this
                            // callback onto the main thread.
                            _homeWorkList.setValue(homeWorkBeans);
                        }, throwable -> {
                            // On failure the value is set to null, not to an empty list. postValue
                            // accepts calls from any thread.
                            _homeWorkList.postValue(null);
                            LogUtils.eTag("getHomeWorkList", throwable.getMessage());
                        });
                addDisposable(disposable);
            }

            @Override
            public void onFail(String msg) {
                // postValue is used because this callback may run on whatever thread the
                // repository calls back on.
                _homeWorkList.postValue(null);
                XLog.e("HomeWorkViewModel getOAUserInfo %s", msg);
            }
        });
    }

    /**
     * Same two-stage flow as getHomeWorkList, but it fills homeWorkNumBean with a single count
     * object.
     */
    public void getHomeWorkNum() {
        OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
            @Override
            public void onSuccess(OAUserInfoBean oaUserInfoBean) {
                Map<String, Object> param = new HashMap<>();
                param.put("UserCode", oaUserInfoBean.userId);
                param.put("UserID", oaUserInfoBean.uid);
                param.put("TaskType", "todo");
                param.put("AppFrom", "sinochem");
                param.put("appid", "aaabw10075");
                param.put("e9", "y");
                Disposable disposable = homeWorkApiModel.getHomeWorkNum(param)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(homeWorkBeans -> {
                            LogUtils.dTag("getHomeWorkNum", homeWorkBeans.toString());
                            // The lambda parameter is a single HomeWorkNumBean despite its plural
                            // name.
                            _homeWorkNumBean.setValue(homeWorkBeans);
                        }, throwable -> {
                            _homeWorkNumBean.postValue(null);
                            LogUtils.eTag("getHomeWorkNum", throwable.getMessage());
                        });
                addDisposable(disposable);
            }

            @Override
            public void onFail(String msg) {
                _homeWorkNumBean.postValue(null);
                XLog.e("HomeWorkViewModel getOAUserInfo %s", msg);
            }
        });
    }

    /**
     * Delegates to SubAppManager to open the sub-app configured under the "ApproveCenter" key.
     */
    public void openWorkSubApp(View view) {
        SubAppManager.getInstance().openConfigSubApp("ApproveCenter");
    }
}
