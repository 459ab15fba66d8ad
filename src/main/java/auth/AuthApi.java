package auth;

import com.garvotor.epassbase.bean.ApiResult;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The Epass sign-in and aux-auth endpoints. A relative url goes to the IAM API address, a full one
 * (the sign-in centre's) as it stands.
 */
public interface AuthApi {

    @GET
    Observable<ApiResult<Object>> get(@Url String url);

    @GET
    Observable<ApiResult<Object>> getOtpKey(@Url String url);

    @POST("authn/authn/queryAuthMethods")
    Observable<ApiResult<Object>> queryAuthMethods(@Body RequestBody body);

    @POST
    Observable<ApiResult<Object>> authExecute(@Url String url, @Body RequestBody body);

    @GET
    Observable<String> sendSmsMsg(@Url String url);

    /** The second value is the password, face key or SMS user that the body's type checks. */
    @POST
    Observable<ApiResult<Object>> commonAuth(@Url String url, @Query("authValue") String authValue, @Body RequestBody body);

    @GET("authn/authn/queryAuthStatus")
    Observable<String> queryAuthStatus(@Query("deviceIdentity") String deviceIdentity);

    @GET("authn/authn/getAuthChainInfo")
    Observable<ApiResult<Object>> getAuthChainInfo(@Query("requestType") String requestType, @Query("entityId") String entityId,
                                                   @Query("authChainCode") String authChainCode);

    @GET
    Observable<ApiResult<Object>> getAuthChainCode(@Url String url, @Query("appId") String appId, @Query("deviceId") String deviceId,
                                                   @Query("nst") String nst);

    @POST
    Observable<ApiResult<Object>> sendSms(@Url String url, @Body RequestBody body);
}
