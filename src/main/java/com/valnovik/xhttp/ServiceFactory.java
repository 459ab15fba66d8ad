/*
 * create reads getBaseUrl on every call and builds a new OkHttpClient and Retrofit only when the
 * URL changed, so a subclass can switch hosts at runtime. Services created earlier keep the old
 * instance. synchronized keeps concurrent callers from building twice.
 */
package com.valnovik.xhttp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services for one base URL: the interceptors, network interceptors and timeouts
 * (seconds) come from the subclass. The Retrofit instance is made on the first create() and kept
 * while the base URL stays the same.
 */
public abstract class ServiceFactory {

    private Retrofit retrofit;
    private String retrofitBaseUrl;

    public abstract String getBaseUrl();

    /**
     * Defaults return an empty list; a subclass overrides these to add interceptors, which are
     * read only when the Retrofit instance is rebuilt.
     */
    public List<Interceptor> getInterceptors() {
        return new ArrayList<>();
    }

    public List<Interceptor> getNetInterceptors() {
        return new ArrayList<>();
    }

    public int getConnectTimeout() {
        return 15;
    }

    public int getReadTimeout() {
        return 15;
    }

    public int getWriteTimeout() {
        return 15;
    }

    public synchronized <T> T create(Class<T> service) {
        String baseUrl = getBaseUrl();
        // The check compares against the URL the current instance was built with.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
                    .readTimeout(getReadTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(getWriteTimeout(), TimeUnit.SECONDS);
            for (Interceptor interceptor : getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
            // Per OkHttp, network interceptors run for each network request, while application
            // interceptors run once per call.
            for (Interceptor interceptor : getNetInterceptors()) {
                builder.addNetworkInterceptor(interceptor);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // The raw value is stored, not the slash-appended one, to match what getBaseUrl
            // returns next time.
            retrofitBaseUrl = baseUrl;
        }
        return retrofit.create(service);
    }
}
