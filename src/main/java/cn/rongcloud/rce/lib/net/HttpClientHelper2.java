/*
 * Builds a single Retrofit instance for one base URL on top of an OkHttp client that has cookie
 * handling, request logging, an IMHttpInterceptor, timeouts and a raised per-host request limit.
 * Before the client is built, the constructor passes the platform's default hostname verifier and
 * SSL context to SSLUtils. create returns Retrofit service proxies and caches one per service
 * class, so repeated calls for the same interface reuse the proxy.
 */
package cn.rongcloud.rce.lib.net;

import android.content.Context;

import cn.rongcloud.common.net.interceptor.AddCookiesInterceptor;
import cn.rongcloud.common.net.interceptor.ResponseSetCookieIntercepter;


import com.elvishew.xlog.XLog;

import io.rong.common.utils.SSLUtils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClientHelper2 {
    /**
     * Maps the service class name joined with baseUrl to the proxy built for that class.
     */
    private final Map<String, Object> cacheServices = new HashMap<>();
    private final String baseUrl;
    private final Retrofit retrofit;

    public HttpClientHelper2(Context context, String baseUrl) {
        // Defaults to a 15-second connect timeout and a 60-second read timeout.
        this(context, baseUrl, 15, 60);
    }

    public HttpClientHelper2(Context context, String baseUrl, int connectTimeoutInSec, int readTimeoutInSec) {
        this.baseUrl = baseUrl;

        SSLUtils.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        try {
            SSLUtils.setSSLContext(SSLContext.getDefault());
        } catch (NoSuchAlgorithmException e) {
            // If no default SSLContext exists, the failure is logged and the client is still
            // built.
            XLog.e("default SSLContext unavailable", e);
        }
        // The write timeout reuses readTimeoutInSec, so with the defaults both are 60 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new ResponseSetCookieIntercepter(context))
                .addInterceptor(new AddCookiesInterceptor(context))
                .connectTimeout(connectTimeoutInSec, TimeUnit.SECONDS)
                .readTimeout(readTimeoutInSec, TimeUnit.SECONDS)
                .writeTimeout(readTimeoutInSec, TimeUnit.SECONDS);

        // Application interceptors see the request in the order added, so this logger runs after
        // AddCookiesInterceptor. BASIC level logs only request and response lines, without headers or bodies.
        builder.addInterceptor(new HttpLoggingInterceptor(XLog::i).setLevel(HttpLoggingInterceptor.Level.BASIC));
        // Added after the logger, so this interceptor sees the request later and any change it
        // makes to the request is not in the logged request line.
        builder.addInterceptor(new IMHttpInterceptor());
        OkHttpClient client = builder.build();
        // Raises OkHttp's limit on concurrent requests to one host from its default of 5 to 10.
        client.dispatcher().setMaxRequestsPerHost(10);


        // Retrofit rejects a base URL whose path does not end in '/', so a malformed baseUrl makes
        // the constructor throw here.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(this.baseUrl)
                .build();
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> serviceClazz) {
        // A null class fails here with a plain RuntimeException before reaching Retrofit.
        if (serviceClazz == null) {
            throw new RuntimeException("Api service is null!");
        }
        // Because baseUrl is fixed for each helper, the key differs between two services only by
        // class name.
        final String clazzBaseUrlKey = serviceClazz.getName() + baseUrl;
        Object service = cacheServices.get(clazzBaseUrlKey);
        if (service == null) {
            // Retrofit accepts only interfaces here and throws for any other class, so nothing is
            // cached for such a call.
            service = retrofit.create(serviceClazz);
            cacheServices.put(clazzBaseUrlKey, service);
        }
        // The cast holds because the only value stored under a key is the proxy created for that
        // same class.
        return (T) service;
    }
}
