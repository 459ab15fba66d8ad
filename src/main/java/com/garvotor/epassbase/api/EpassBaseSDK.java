package com.garvotor.epassbase.api;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.garvotor.epassbase.log.LogUtil;
import com.garvotor.epassbase.sp.SPUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Stand-in for the Epass base SDK (sign-in service, not to be had here): keeps the app's settings
 * and makes the API clients. The app passes its IAM API address and its sign-in centre address in
 * the key and secret places (see IAMLoginConfig); calls with a relative path go to the first, the
 * sign-in centre's calls name the second in full. A signed-in user's authorization goes along as
 * a header.
 */
public class EpassBaseSDK {

    private static final EpassBaseSDK INSTANCE = new EpassBaseSDK();
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private Application app;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static EpassBaseSDK Builder() {
        return INSTANCE;
    }

    public EpassBaseSDK logEnable(boolean enable) {
        LogUtil.getInstance().setEnable(enable);
        return this;
    }

    public EpassBaseSDK init(Application application) {
        this.app = application;
        return this;
    }

    public EpassBaseSDK setGlobalConfig(String appId, String apiUrl, String loginUrl) {
        SPUtils.put(app, "bambooclound_app_id", appId);
        SPUtils.put(app, "bambooclound_api_url", apiUrl);
        SPUtils.put(app, "bambooclound_login_url", loginUrl);
        return this;
    }

    public synchronized <T> T getAPi(Context context, Class<T> service) {
        String baseUrl = (String) SPUtils.get(context, "bambooclound_api_url", "");
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            // The settings are read from the application the SDK is initialised with at each call,
            // not from the context of the first caller.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder()
                        .header("appId", (String) SPUtils.get(app, "bambooclound_app_id", ""));
                String auth = (String) SPUtils.get(app, "bambooclound_HEADER_AUTHORIZATION", "");
                if (!auth.isEmpty()) {
                    request.header("Authorization", auth);
                }
                LogUtil.getInstance().d("request: " + chain.request().url());
                return chain.proceed(request.build());
            }).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(new JsonConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    /** JSON bodies both ways; a String answer is handed over as it came. */
    private static final class JsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return body -> {
                String text = body.string();
                return type == String.class ? text : JSON.parseObject(text, type);
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return value -> RequestBody.create(JSON_TYPE, JSON.toJSONString(value));
        }

        @Override
        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return type == String.class ? null : value -> JSON.toJSONString(value);
        }
    }
}
