/*
 * Passes every response through unchanged and reports each one outside the 2xx range to
 * EasyStatisticsManager as an RceException carrying the status code and URL. Exceptions from
 * proceed are not caught, so only responses that arrived are reported.
 */
package cn.rongcloud.rce.lib.net;

import cn.rongcloud.rce.lib.RceException;

import com.valnovik.component.statistics.EasyStatisticsManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class IMHttpInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String httpUrl = request.url().toString();
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            report("IM code：" + response.code() + " \nurl：" + httpUrl);
        }
        return response;
    }

    private void report(String msg) {
        EasyStatisticsManager.onError(new RceException(msg));
    }
}
