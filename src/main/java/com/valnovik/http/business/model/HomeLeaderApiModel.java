/*
 * Fetches the leader schedule through the MP API factory of MPApiConfig. It posts the caller's
 * map, unwraps the MpOAResult envelope to a String with BaseFunction, and subscribes on the IO
 * scheduler without moving callbacks to the main thread.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.MPApiConfig;
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class HomeLeaderApiModel implements BaseModel {
    private final HomeLeaderApiService homeLeaderApiService;

    public HomeLeaderApiModel() {
        homeLeaderApiService = MPApiConfig.getInstance().getMpApiServiceFactory().create(HomeLeaderApiService.class);
    }


    public Observable<String> getHomeLeaderList(Map<String, Object> map) {
        // The String payload is emitted as one item, and parsing it is left to the caller.
        return homeLeaderApiService.getHomeLeaderList(map)
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }
}
