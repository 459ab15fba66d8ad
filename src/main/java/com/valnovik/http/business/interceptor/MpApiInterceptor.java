/*
 * Adds shared headers to outgoing requests and keeps locally stored tokens in step with what the
 * server sends back. Every request gets the platform, authorization, app id and device id headers.
 * Any request whose URL does not end with the login path also gets the stored access token, bearer
 * Authorization, refresh token and user id. After the call, a login response's set-cookie is
 * saved. Any response carrying new token headers updates the stored tokens and then a JSON
 * snapshot in MMKV, which reads those tokens back. Failed responses are reported to statistics
 * last.
 */
package com.valnovik.http.business.interceptor;

import com.blankj.utilcode.util.DeviceUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.log.LogUtil;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.exception.OpenApiException;
import com.valnovik.mmkv.MMKVUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 发送的请求统一添加Header到此类里设置
 * </pre>
 */
public class MpApiInterceptor implements Interceptor {
    private static final String AUTHORIZATION = "Authorization";

    private static final String DATA_AUTHORIZATION = "data-authorization";
    private static final String DATA_APPLICATION = "data-application";
    private static final String DATA_REFRESH_TOKEN = "data-refresh-token";
    private static final String DATA_ACCESS_TOKEN = "data-access-token";
    private static final String DATA_USER_ID = "data-user-id";
    private static final String DATA_DEVICE_ID = "data-device-id";

    private static final String FROM = "from";
    //Set-Cookie
    private static final String SET_COOKIE = "set-cookie";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // addHeader appends rather than replaces, so a header already on the request with the same
        // name ends up with two values.
        Request.Builder newRequest = request.newBuilder()
                .addHeader(FROM, "Android")
                .addHeader(DATA_AUTHORIZATION, MPApiConfig.getAuthorization())
                .addHeader(DATA_APPLICATION, MPApiConfig.getAppId())
                .addHeader(DATA_DEVICE_ID, DeviceUtils.getUniqueDeviceId());
        String loginUrl = MPApiConfig.getMpApiLoginUrl() + "login";
        String url = request.url().toString();
        // Login is detected by URL suffix, so the same login URL with a query string appended does
        // not match and would get token headers.
        boolean needLogin = url.endsWith(loginUrl);


        if (!needLogin) {
            String uid = LocalStoreUtils.getCurrentAccount();
            String token = LocalStoreUtils.getAccessToken();
            String authToken = token == null ? "" : "Bearer " + token;//Bearer 空格 token
            String refreshToken = LocalStoreUtils.getRefreshToken();
            // Nulls are swapped for empty strings because OkHttp rejects null header values; a
            // token abc gives Authorization "Bearer abc", and no token gives an empty value.
            newRequest
                    .addHeader(DATA_ACCESS_TOKEN, token == null ? "" : token)
                    .addHeader(AUTHORIZATION, authToken)
                    .addHeader(DATA_REFRESH_TOKEN, refreshToken == null ? "" : refreshToken)
                    .addHeader(DATA_USER_ID, uid == null ? "" : uid);
        }
        Response proceed = chain.proceed(newRequest.build());

        if (needLogin) { //有请求头SET_COOKIE  ,请求login时
            // Header lookup ignores case, and when there are several Set-Cookie lines only the
            // last one is returned.
            String rce = proceed.header(SET_COOKIE);
            if (rce != null) {
                LocalStoreUtils.saveRceCookie(rce);
            }
        }
        // Token headers are read from every response, login included, and stored before saveMPInfo
        // reads them back.
        String get_token = proceed.header(DATA_ACCESS_TOKEN);
        if (get_token != null) {
            LocalStoreUtils.saveAccessToken(get_token);
        }

        String get_refresh_token = proceed.header(DATA_REFRESH_TOKEN);
        if (get_refresh_token != null) {
            LocalStoreUtils.saveRefreshToken(get_refresh_token);
        }
        //缓存新的认证信息
        if (get_token != null || get_refresh_token != null) {
            saveMPInfo();
        }

        //记录http报错
        handleException(proceed);

        return proceed;
    }


    private void handleException(Response response) {
        if (!response.isSuccessful()) {
            int code = response.code();
            String error = "code:" + code + " url:" + response.request().url().toString();
            OpenApiException openApiException = new OpenApiException(code, error);
            EasyStatisticsManager.onError(openApiException);
        }
    }


    /**
     * Returns the snapshot, which intercept ignores; org.json drops a key whose value is null, so
     * missing tokens are simply absent from it.
     */
    private String saveMPInfo() {
        JSONObject mpInfo = new JSONObject();
        try {
            mpInfo.put("data-application", MPApiConfig.getAppId());
            mpInfo.put("data-authorization", MPApiConfig.getAuthorization());
            mpInfo.put("data-accessToken", LocalStoreUtils.getAccessToken());
            mpInfo.put("data-refreshToken", LocalStoreUtils.getRefreshToken());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("缓存验证", "saveMPInfo is error");
        }
        // Written even after a JSON error, holding whatever fields were put before it.
        MMKVUtils.encode("public_Info", "public_MPAuth", mpInfo.toString());
        return mpInfo.toString();
    }
}
