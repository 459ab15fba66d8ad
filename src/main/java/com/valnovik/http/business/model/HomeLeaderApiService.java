package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.MpOAResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 首页-领导日程
 */
public interface HomeLeaderApiService {

    /**
     * 领导日程
     */
    @POST("hxy-oa-core-fwservices/fwapi/getLeaderMeetingInfo")
    Observable<MpOAResult<String>> getHomeLeaderList(@Body Map<String, Object> map);
}
