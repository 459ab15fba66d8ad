/*
 * Builds the OkHttpClient, the Retrofit instance and the ApiService once, on the first get(), and
 * shares them across the Retrofit path. The client is wrapped by RetrofitUrlManager and carries
 * HeaderInterceptor and 30-second timeouts. Retrofit returns RxJava 2 Observables whose bodies are
 * parsed with Gson.
 */
package com.valnovik.http.retrofit;

import com.valnovik.http.BaseUrlConfig;
import com.valnovik.http.retrofit.api.ApiService;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkManager {
    private static volatile NetWorkManager instance;

    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private ApiService mApiService;
    /**
     * Field initialisers run before the constructor body, so the builder uses these 30-second
     * values, and changing them later does not affect the built client.
     */
    int readTimeout = 30;
    int connectTimeout = 30;

    private NetWorkManager() {
        this.mOkHttpClient = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();
        // The base URL is read from BaseUrlConfig only here, on first use, so later changes there
        // do not reach this Retrofit instance.
        this.mRetrofit = new Retrofit.Builder()
                .baseUrl(BaseUrlConfig.get().getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient).build();
        this.mApiService = mRetrofit.create(ApiService.class);

    }

    public static NetWorkManager get() {
        // Double-checked locking on the volatile field means the clients are built only once, even
        // when threads race on first access.
        if (instance == null) {
            synchronized (NetWorkManager.class) {
                if (instance == null) {
                    instance = new NetWorkManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public ApiService getApiService() {
        return mApiService;
    }

    /**
     * Retrofit 配置
     */
    public void configRetrofit() {
        // Only switches on RetrofitUrlManager's debug mode and does not rebuild the client or
        // Retrofit.
        RetrofitUrlManager.getInstance().setDebug(true);
    }


}
