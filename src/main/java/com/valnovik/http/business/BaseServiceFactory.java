/*
 * Builds ServiceFactory instances for a given base URL: create returns an anonymous subclass that
 * supplies the URL, applies one timeout to connect, read and write, and appends the caller's
 * interceptors after the default ExceptionInterceptor. Every factory also adds a BASIC-level
 * logging network interceptor, and 15 is used when no timeout is given.
 */
package com.valnovik.http.business;

import com.elvishew.xlog.XLog;
import com.valnovik.http.business.interceptor.ExceptionInterceptor;
import com.valnovik.xhttp.ServiceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络服务工厂基类
 */
public abstract class BaseServiceFactory extends ServiceFactory {

    /**
     * Default timeout, shared by the create overload without a timeout and by getConnectTimeout.
     */
    private static final int CONNECT_TIMEOUT = 15;


    public static ServiceFactory create(String baseUrl, Interceptor... interceptors) {
        return create(baseUrl, CONNECT_TIMEOUT, interceptors);
    }

    public static ServiceFactory create(String baseUrl, int timeOut, Interceptor... interceptors) {
        return new BaseServiceFactory() {
            @Override
            public String getBaseUrl() {
                return baseUrl;
            }

            @Override
            public List<Interceptor> getInterceptors() {
                // The base list is rebuilt on every call, so appending never accumulates
                // interceptors across calls, and ExceptionInterceptor stays ahead of the caller's
                // ones.
                List<Interceptor> interceptorList = super.getInterceptors();
                // The varargs array is null only when null is passed explicitly; no arguments give
                // an empty array.
                if (interceptors != null) {
                    interceptorList.addAll(Arrays.asList(interceptors));
                }
                return interceptorList;
            }

            @Override
            public int getConnectTimeout() {
                return timeOut;
            }

            // Read and write reuse the same value, so create(url, 30) sets all three timeouts to
            // 30.
            @Override
            public int getReadTimeout() {
                return timeOut;
            }

            @Override
            public int getWriteTimeout() {
                return timeOut;
            }
        };
    }

    @Override
    public List<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new ExceptionInterceptor());
        return interceptors;
    }

    @Override
    public List<Interceptor> getNetInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        // Logs request lines and response status only, without headers or bodies, through XLog at info level.
        interceptors.add(
                new HttpLoggingInterceptor(XLog::i)
                        .setLevel(HttpLoggingInterceptor.Level.BASIC)
        );
        return interceptors;
    }

    @Override
    public int getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }
}
