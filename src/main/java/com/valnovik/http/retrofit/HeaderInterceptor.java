/*
 * OkHttp interceptor that sends each outgoing request with a fixed set of headers, including an
 * authorization value from AppConstant.getBase64(), while keeping the request's method and body.
 */
package com.valnovik.http.retrofit;

import com.valnovik.http.AppConstant;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("from", "Android");
        headerMap.put("X-Requested-With","XMLHttpRequest");
        headerMap.put("_gt","YOUR_GT_TOKEN");
        headerMap.put("data-application","YOUR_APPLICATION_ID");
        headerMap.put("data-authorization", AppConstant.getBase64());
        // Headers.of replaces every header already on the request, so headers set per call on the
        // original request are not sent.
        Request originRequest = chain.request();
        okhttp3.Request.Builder requestBuilder = originRequest.newBuilder()
                .headers(Headers.of(headerMap))
                .method(originRequest.method(),originRequest.body());
        okhttp3.Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
