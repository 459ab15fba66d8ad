/*
 * Retrofit declarations for the workbench calls, each answering with an RxJava Observable of
 * ApiResult. The two GETs prefix their fixed path with a caller-given loginUrl. The two POSTs take
 * a full URL and a body, and one of them adds a createAppId query parameter.
 */
package work;

import com.garvotor.epassbase.bean.ApiResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The Epass workbench endpoints: the signed-in user's apps, opening one, and the JWT check.
 */
public interface WorkApi {

    /**
     * Because encoded = true, loginUrl is inserted unescaped and its slashes stay path separators.
     * It must end with "/" for the fixed suffix to join it.
     */
    @GET("{loginUrl}authCenterApp/workbench/openApp")
    Observable<ApiResult<Object>> login(@Path(value = "loginUrl", encoded = true) String loginUrl,
                                        @Query("usk") String loginUsk, @Query("appUniqueId") String appUniqueId);

    @GET("{loginUrl}authCenterApp/workbench/loginStatus")
    Observable<ApiResult<Object>> queryLoginStatus(@Path(value = "loginUrl", encoded = true) String loginUrl,
                                                   @Query("usk") String loginUsk, @Query("appType") String appType);

    @POST
    Observable<ApiResult<Object>> postWithAppId(@Url String path, @Body Object body, @Query("createAppId") String appId);

    @POST
    Observable<ApiResult<Object>> post(@Url String path, @Body Object body);
}
