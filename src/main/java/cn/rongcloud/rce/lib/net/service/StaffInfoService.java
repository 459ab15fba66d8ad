/*
 * Retrofit endpoints that fetch one staff member by id and the starred contact list.
 */
package cn.rongcloud.rce.lib.net.service;

import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.internal.GsonResultInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavContactListInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface StaffInfoService {

    @GET("staffs/{staffId}")
    Observable<GsonResultInfo<StaffInfo>> getStaffInfo(@Path("staffId") String staffId);

    /**
     * Each map entry is appended as a URL query parameter, since this GET carries no body.
     */
    @GET("userrelation/starcontacts")
    Observable<GsonResultInfo<InternalFavContactListInfo>> getStarContactList(@QueryMap Map<String, Object> stringParams);

}
