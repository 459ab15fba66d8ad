/*
 * Fetches the leaders' schedule for a single day as a raw string and exposes it read-only through
 * homeLeaders; it can also open the configured leadership sub-app.
 */
package com.valnovik.module.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.http.business.model.HomeLeaderApiModel;
import com.valnovik.module.home.subapp.SubAppManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class HomeLeaderViewModel extends BaseViewModel {

    /**
     * Private mutable holder with a public read-only view, so only this class can publish.
     */
    private final MutableLiveData<String> _homeLeaders = new MutableLiveData<>();
    public final LiveData<String> homeLeaders = _homeLeaders;

    private final HomeLeaderApiModel homeLeaderApiModel = new HomeLeaderApiModel();

    public HomeLeaderViewModel(Application application) {
        super(application);
    }

    public void getHomeLeaderList(String todayDate) {
        Map<String, Object> params = new HashMap<>();
        // Start and end are both the given date, so the query covers exactly one day; "ld" is sent
        // empty.
        params.put("startdate", todayDate);
        params.put("enddate", todayDate);
        params.put("ld", "");
        addDisposable(homeLeaderApiModel.getHomeLeaderList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    LogUtils.dTag("HomeLeaderViewModel", data);
                    _homeLeaders.setValue(data);
                }, e -> LogUtils.eTag("HomeLeaderViewModel", e.getMessage())));
    }

    public void openLeaderShipSubApp() {
        SubAppManager.getInstance().openConfigSubApp("leadership");
    }
}
