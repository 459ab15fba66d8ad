/*
 * Sets up the EasyHttp library for an Application and hands out its custom GET and POST request
 * builders. config initialises EasyHttp and sets timeouts, the retry policy, an optional base URL,
 * the disk cache and a direct connection without a proxy. It then loads a keystore and a
 * certificate from the app assets for TLS. The static get and post builders rely on the global
 * EasyHttp state that config sets up.
 */
package com.valnovik.http.rxeasyhttp;

import android.app.Application;
import android.content.Context;

import com.valnovik.http.rxeasyhttp.custom.CustomGetRequest;
import com.valnovik.http.rxeasyhttp.custom.CustomPostRequest;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class EasyHttpManager {
    private static EasyHttpManager instance;

    private EasyHttpManager() {
    }


    public static EasyHttpManager getInstance() {
        if (instance == null) {
            synchronized (EasyHttpManager.class) {
                if (instance == null) {
                    instance = new EasyHttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so callers need no instance, and the CustomGetRequest returned is used wherever a
     * GetRequest is expected.
     */
    public static GetRequest get(String url) {
        return new CustomGetRequest(url);
    }


    public static PostRequest post(String url) {
        return new CustomPostRequest(url);
    }


    public void config(Application app) {
        // Passing null skips setBaseUrl, so EasyHttp's base URL stays as it was.
        config(app, null);
    }

    public void config(Application app, String baseUrl) {
        EasyHttp.init(app);
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        // Each timeout is 60000 ms, one minute. By the retry settings, a failing request is tried
        // up to 3 more times after waits of 500, 1000 and 1500 ms.
        EasyHttp easyHttp = EasyHttp.getInstance()
                .setReadTimeOut(60000)
                .setWriteTimeOut(60000)
                .setConnectTimeout(60000)
                .setRetryCount(3)//默认网络请求重试次数
                .setRetryDelay(500)//每次延时500ms重试
                .setRetryIncreaseDelay(500);//每次延时叠加500ms

        if (baseUrl !=null ) {
            easyHttp.setBaseUrl(baseUrl);
        }
        // The cache limit of 50 * 1024 * 1024 is 52,428,800 bytes. The headers and params are
        // still empty when they are added here.
        easyHttp.setCacheDiskConverter(new SerializableDiskConverter())//默认缓存使用序列化转化
                .setCacheMaxSize(50 * 1024 * 1024)//设置缓存大小为50M
                .setCacheVersion(1)//缓存版本为1
                .addCommonHeaders(headers)//设置全局公共头
                .setOkproxy(Proxy.NO_PROXY)
                .addCommonParams(params);//设置全局公共参数
       setCertificates(app);
    }

    /**
     * Hostname check against the host given at construction. It rejects every name when that host
     * is null or empty, and otherwise accepts a hostname only if the stored host contains it as a
     * substring. For a stored host "abc", "abc" and "b" pass and "abcd" fails. It is an inner,
     * non-static class, so creating one needs an EasyHttpManager instance.
     */
    public class UnSafeHostnameVerifier implements HostnameVerifier {
        private String host;

        public UnSafeHostnameVerifier(String host) {
            this.host = host;
            HttpLog.i("###############　UnSafeHostnameVerifier " + this.host);
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            HttpLog.i("############### verify " + hostname + " " + this.host);
            // 验证主机名是否匹配
            if (host == null || "".equals(host)) {
                return false;
            } else if (!this.host.contains(hostname)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Opens a BKS keystore and a PEM certificate from the app assets and hands both to EasyHttp
     * together with the keystore password.
     */
    private void setCertificates(Context context) {
        try {
            InputStream bksIs = context.getResources().getAssets().open("sinochem.bks");
            InputStream certificates = context.getResources().getAssets().open("sinochem.pem");
            EasyHttp.getInstance().setCertificates(bksIs,"YOUR_KEYSTORE_PASSWORD",certificates);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
