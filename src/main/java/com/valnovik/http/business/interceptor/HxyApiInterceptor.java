/*
 * Passes each request through unchanged, reports any non-2xx response to the statistics service,
 * and reacts to a 401 from the IAM code endpoint by forcing the user back to login. On that 401
 * the current session is logged out through a service looked up by router path. A login screen is
 * then opened with a bundle describing why, carrying the stored IAM bearer token and usk when
 * present. The response itself is returned to the caller in every case.
 */
package com.valnovik.http.business.interceptor;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valnovik.base.ReLoginConfig;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.AppCommService;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.http.business.constants.ApiPath;
import com.valnovik.http.business.exception.OpenApiException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HxyApiInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        // The request is sent first because both the error report and the relogin decision depend
        // on the response code.
        Response response = chain.proceed(request);
        // Runs before the IAM check, so a 401 from the IAM endpoint is reported as well as
        // handled.
        handleException(response);
        //处理iam oauth接口错误重新登录ReLoginConfig
        if (url.contains(ApiPath.HxyCommon.GET_IAM_CODE)) {
            if (response.code() == 401) {
                String iamLoginInfo = LocalStoreUtils.getIAMLoginInfo();
                AppCommService appCommService = (AppCommService) ARouter.getInstance().build("/main/AppCommServiceImpl").navigation();
                appCommService.logout(null);
                Bundle bundle = new Bundle();
                bundle.putBoolean("reLogin", true);
                bundle.putString(ReLoginConfig.RE_LOGIN_TYPE, ReLoginConfig.IAM_REQUEST_CODE_ERROR);
                // Detail is attached only when IAM login info is stored; if that info is not valid
                // JSON the map stays partly filled or empty and is still serialized, for example
                // as {}.
                if (iamLoginInfo != null) {
                    Map<String, String> map = new HashMap<>();
                    try {
                        JSONObject jsonObject = new JSONObject(iamLoginInfo);
                        if (jsonObject.has("headerAuthorization")) {
                            // The stored headerAuthorization value is passed on under the key
                            // bearerToken.
                            map.put("bearerToken", jsonObject.getString("headerAuthorization"));
                        }
                        if (jsonObject.has("usk")) {
                            map.put("usk", jsonObject.getString("usk"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bundle.putString(ReLoginConfig.RE_LOGIN_DETAIL, JSON.toJSONString(map));
                }

                bundle.putString(ReLoginConfig.RE_LOGIN_TYPE, ReLoginConfig.IAM_REQUEST_CODE_ERROR);
                // These flags start login in a fresh task with the old activity stack cleared.
                RouterManager.goLogin(bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return response;
            }
        }

        return response;
    }


    /**
     * 统计http接口报错
     */
    private void handleException(Response response) {
        if (!response.isSuccessful()) {
            int code = response.code();
            String error = "code:" + code + " url:" + response.request().url().toString();
            OpenApiException openApiException = new OpenApiException(code, error);
            EasyStatisticsManager.onError(openApiException);
        }
    }

}
