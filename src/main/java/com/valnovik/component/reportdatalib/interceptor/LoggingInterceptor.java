/*
 * OkHttp interceptor that logs each request's URL and body, passes the request on unchanged, then
 * logs the elapsed time, the URL and up to 1 MiB of the response body. The response is returned
 * untouched.
 */
package com.valnovik.component.reportdatalib.interceptor;

import com.elvishew.xlog.XLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    private String logIntercepterTag = "ReportManager-LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 构建请求参数
        RequestBody requestBody = chain.request().body();
        String requestParamsString = null;
        // The start time is taken before the body is copied, so the logged duration includes
        // writing out the request body.
        long t1 = System.nanoTime();
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            // Writing the body into a separate buffer lets it be logged as UTF-8 text, while
            // chain.proceed still sends the original request.
            requestBody.writeTo(requestBuffer);
            requestBody.contentType();
            requestParamsString = requestBuffer.readUtf8();
        }
        XLog.i(logIntercepterTag + "发送请求:  url：" + request.url() + "  请求参数: " + requestParamsString);
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        // peekBody copies at most 1,048,576 bytes and leaves the real body unread for the caller.
        // A larger body is logged cut short.
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        // Integer division turns nanoseconds into whole milliseconds, dropping the remainder:
        // 2,500,000 ns logs as 2ms.
        XLog.i(logIntercepterTag + "  响应时间：" + (t2 - t1) / 1000000 + "ms  url：" + response.request().url() + "  请求结果: " + responseBody.string());
        return response;
    }

}
