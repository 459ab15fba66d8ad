/*
 * Retrofit endpoints for refreshing a login and logging out, each returning an RxJava Observable
 * of the decoded reply.
 */
package cn.rongcloud.rce.lib.net.service;

import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.GsonResultInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthService {

    @POST("user/login_refresh")
    Observable<GsonResultInfo<LoginInfo>> loginRefresh(@Body Map<String, Object> body);

    /**
     * Sends a POST with no request body.
     */
    @POST("user/logout")
    Observable<GsonBaseInfo> logout();
}
