/*
 * Sends report data as JSON POST requests through OkHttp and records failed uploads through a
 * ReportManager. Each upload builds a new client whose TLS layer checks certificates with the
 * platform's default trust manager. The request body is the serialized ReportDataBean, and the
 * caller's headers are copied onto the request. A response is judged twice: first by its HTTP
 * status, then by a code field in its JSON body, where 2000 means success. A failure becomes a
 * one-item error list handed to the ReportManager, so setReportManager must be called before any
 * response arrives; a successful offline upload also deletes the stored rows of the same info
 * type.
 */
package com.valnovik.component.reportdatalib;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.elvishew.xlog.XLog;
import com.valnovik.component.reportdatalib.R;
import com.valnovik.component.reportdatalib.bean.ReportAppInfoBean;
import com.valnovik.component.reportdatalib.bean.ReportBean;
import com.valnovik.component.reportdatalib.bean.report.Error;
import com.valnovik.component.reportdatalib.bean.report.ReportDataBean;
import com.valnovik.component.reportdatalib.greendao.dao.ReportDataBeanDao;
import com.valnovik.component.reportdatalib.interceptor.LoggingInterceptor;
import com.valnovik.component.reportdatalib.util.GreendaoUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReportRequestManager {

    private String TAG = "ReportRequestManager";

    /**
     * Used only to format the error text from a string resource; when it is null,
     * storageRequestError builds a plain string instead.
     */
    private Context context;
    /**
     * Created once per instance and shared by every client that getOkHttpClient builds.
     */
    private final MyTrustManager myTrustManager;
    /**
     * Receives error records and stays null until setReportManager is called; while it is null,
     * storageRequestError throws inside the response callback, and the catch block there only logs
     * it.
     */
    private ReportManager reportManager;

    public ReportRequestManager(Context context) {
        this.context = context;
        myTrustManager = new MyTrustManager();
    }

    /**
     * Returns the shared instance from the INSTANCE holder, which is created with the application
     * context.
     */
    public static ReportRequestManager getInstance() {
        return INSTANCE.reportOkhttpUtils;
    }

    /**
     * Stores the error sink on this object and returns the shared instance, so calls can be
     * chained after getInstance().
     */
    public ReportRequestManager setReportManager(ReportManager reportManager) {
        this.reportManager = reportManager;
        return INSTANCE.reportOkhttpUtils;
    }

    //在线数据上报
    public void post(ReportAppInfoBean reportAppInfoBean, ReportDataBean reportData) {
        // enqueue runs the call asynchronously, and both callbacks run on an OkHttp worker thread
        // rather than the caller's thread.
        getOkHttpClient().newCall(getRequest(reportAppInfoBean, reportData)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                XLog.e("在线数据上报fail：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only HTTP 200 goes on to parse the body; any other status, such as 500, is
                    // stored with the status code and reason phrase.
                    if (response.code() == 200) {
                        ReportBean reportBean = GsonUtils.fromJson(response.body().string(), ReportBean.class);
                        // A body code other than 2000, such as 4001, is recorded with the server's
                        // message; a code of 2000 needs no further action.
                        if (reportBean.getCode() != 2000) {
                            storageRequestError(reportBean.getCode(), reportAppInfoBean.baseUrl, reportBean.getMessage());
                        }
                    } else {
                        // The body is not read in this branch, so the response is closed
                        // explicitly to release the connection.
                        response.close();
                        storageRequestError(response.code(), reportAppInfoBean.baseUrl, response.message());
                    }
                } catch (Exception exception) {
                    XLog.e("在线数据上报：" + exception.getMessage());
                }
            }
        });
    }

    //离线数据上报
    public void postOfflineData(ReportAppInfoBean reportAppInfoBean, ReportDataBean reportDataBean) {
        getOkHttpClient().newCall(getRequest(reportAppInfoBean, reportDataBean)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                XLog.e("离线数据上报fail：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Unlike post, any 2xx status is accepted here, such as 201 as well as 200.
                    if (response.isSuccessful()) {
                        ReportBean reportBean = GsonUtils.fromJson(response.body().string(), ReportBean.class);
                        if (reportBean.getCode() == 2000) {
                            //删除已上传接口数据
                            GreendaoUtils.getInstance().getDaoSession().getReportDataBeanDao().queryBuilder().where(ReportDataBeanDao.Properties.InfoType.eq(reportDataBean.getInfoType())).buildDelete().executeDeleteWithoutDetachingEntities();
                        } else {
                            storageRequestError(reportBean.getCode(), reportAppInfoBean.baseUrl, reportBean.getMessage());
                        }
                    } else {
                        response.close();
                        storageRequestError(response.code(), reportAppInfoBean.baseUrl, response.message());
                    }
                } catch (Exception exception) {
                    XLog.e("离线数据上报：" + exception.getMessage());
                }
            }
        });
    }

    /**
     * 存储数据上报错误信息
     */
    private void storageRequestError(int code, String url, String message) {
        String result;
        if (context != null) {
            // Formats the resource with the code and URL, for example code 404 and the base URL;
            // the server message goes into the detail field instead.
            result = context.getString(R.string.report_request_error, code, url);
        } else {
            result = "code：" + code + " url：" + url;
        }
        // Each failure produces exactly one Error, passed as a single-item list with an empty
        // string as the first argument.
        List<Error> errorList = new ArrayList<>();
        Error error = new Error();
        error.setErrorInfo(result);
        error.setErrorTime(TimeUtils.getNowString());
        error.setErrorDetailInfo(message);
        errorList.add(error);
        reportManager.storageRequestErrorInfo("", errorList);
        Log.e(TAG, "storageRequestError: " + result + "\n" + message);
    }

    /**
     * A new client, with a new SSL socket factory, is built on every call, so uploads do not share
     * a connection pool.
     */
    private OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .sslSocketFactory(createSSLSocketFactory(), myTrustManager)
                .addInterceptor(new LoggingInterceptor())
                .build();
    }

    private Request getRequest(ReportAppInfoBean reportAppInfoBean, ReportDataBean reportData) {
        String json = GsonUtils.toJson(reportData);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request.Builder builder = new Request.Builder();
        builder.url(reportAppInfoBean.baseUrl).post(body);
        Map<String, Object> headerMap = reportAppInfoBean.headerMap;
        // A null or empty header map adds no headers; each value is turned into text with
        // toString, so a null value throws here, before the call is enqueued.
        if (headerMap != null && headerMap.size() > 0) {
            Set<String> keySet = headerMap.keySet();
            // Copies the keys into a list so that they can be read by index.
            List<String> keys = new ArrayList<>();
            keys.addAll(keySet);
            for (int i = 0; i < keys.size(); i++) {
                builder.addHeader(keys.get(i), headerMap.get(keys.get(i)).toString());
            }
        }

        return builder.build();
    }

    /**
     * Holder class: the JVM creates the instance the first time getInstance reads this field, so
     * it is created lazily and only once, without explicit locking.
     */
    private static class INSTANCE {
        private static final ReportRequestManager reportOkhttpUtils = new ReportRequestManager(Utils.getApp().getApplicationContext());
    }

    private javax.net.ssl.SSLSocketFactory createSSLSocketFactory() {
        javax.net.ssl.SSLSocketFactory ssfFactory = null;

        try {
            // Initialises a TLS context with no key managers and with myTrustManager as its only
            // trust manager, so server certificates are checked against the system trust store.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{myTrustManager}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    // 系统默认的证书校验
    private static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Reached only when the factory offers no X509TrustManager; otherwise the first one found
        // is returned.
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Passes all three checks unchanged to the default trust manager, so it accepts exactly what
     * the platform accepts; as a named type it can be given both to SSLContext and to OkHttp.
     */
    public class MyTrustManager implements X509TrustManager {
        /**
         * Resolved when MyTrustManager is constructed, which happens in the ReportRequestManager
         * constructor, so a missing trust manager fails there with IllegalStateException.
         */
        private final X509TrustManager defaultTrustManager = getDefaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }
}
