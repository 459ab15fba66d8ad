/*
 * OkHttp interceptor that passes each request down the chain unchanged. If proceeding throws, it
 * logs the request URL and the exception text, then rethrows the same exception so callers still
 * see the original failure.
 */
package com.valnovik.http.business.interceptor;

import com.elvishew.xlog.XLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 处理Okhttp的异常
 */
public class ExceptionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        try {
            // 继续处理请求
            return chain.proceed(request);
        } catch (Exception e) {
            XLog.e("URL: %s EXCEPTION: %s", url, e.toString());
            // 重新抛出异常，让上层进行处理
            throw e;
        }
    }
}
