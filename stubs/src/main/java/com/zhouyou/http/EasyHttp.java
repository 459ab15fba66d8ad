/*
 * Stand-in for RxEasyHttp's com.zhouyou.http.EasyHttp (not served): the library's global
 * settings (timeouts, retries, base URL, common headers and parameters, proxy, certificates) and
 * the okhttp client (served) that every request runs on.
 */
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;

import com.zhouyou.http.cache.converter.IDiskConverter;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class EasyHttp {

    private static volatile EasyHttp instance;
    private static Application context;

    private final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    private OkHttpClient okHttpClient;
    private String baseUrl;
    private int retryCount = 3;
    private int retryDelay = 500;
    private int retryIncreaseDelay;
    private IDiskConverter diskConverter;
    private long cacheMaxSize;
    private int cacheVersion = 1;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    public static void init(Application app) {
        context = app;
    }

    /**
     * Before init this stub returns null, unlike the library, which throws an
     * ExceptionInInitializerError that asks for EasyHttp.init to be called first.
     */
    public static Context getContext() {
        return context;
    }

    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) {
                    instance = new EasyHttp();
                }
            }
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public EasyHttp setReadTimeOut(long millis) {
        okHttpClientBuilder.readTimeout(millis, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public EasyHttp setWriteTimeOut(long millis) {
        okHttpClientBuilder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public EasyHttp setConnectTimeout(long millis) {
        okHttpClientBuilder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        okHttpClient = null;
        return this;
    }

    public EasyHttp setOkproxy(Proxy proxy) {
        okHttpClientBuilder.proxy(proxy);
        okHttpClient = null;
        return this;
    }

    /** Trusts the given certificates and, when given, presents the client key in the BKS key store. */
    public EasyHttp setCertificates(InputStream bksFile, String password, InputStream... certificates) {
        try {
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            int i = 0;
            for (InputStream certificate : certificates) {
                for (Certificate c : factory.generateCertificates(certificate)) {
                    trusted.setCertificateEntry("certificate" + i++, c);
                }
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(trusted);
            KeyManagerFactory keyFactory = null;
            if (bksFile != null) {
                KeyStore client = KeyStore.getInstance("BKS");
                client.load(bksFile, password.toCharArray());
                keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyFactory.init(client, password.toCharArray());
            }
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyFactory == null ? null : keyFactory.getKeyManagers(), trustFactory.getTrustManagers(), null);
            okHttpClientBuilder.sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) trustFactory.getTrustManagers()[0]);
            okHttpClient = null;
        } catch (GeneralSecurityException | IOException e) {
            HttpLog.e("certificates not set: " + e);
        }
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        this.retryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public int getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The disk converter, cache size and cache version are only stored in this stub and no request
     * reads them; the library uses them to set up its disk cache for its cached request modes.
     */
    public EasyHttp setCacheDiskConverter(IDiskConverter converter) {
        diskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        cacheMaxSize = maxSize;
        return this;
    }

    public EasyHttp setCacheVersion(int version) {
        cacheVersion = version;
        return this;
    }

    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public EasyHttp addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = okHttpClientBuilder.build();
        }
        return okHttpClient;
    }
}
