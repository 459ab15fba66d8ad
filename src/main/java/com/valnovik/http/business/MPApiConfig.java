/*
 * A singleton holding the open-platform gateway settings, credentials and error handler, filled
 * through chained setters and read through static getters. init derives the Basic authorization
 * string from the key and secret and creates five ServiceFactory instances from the URLs set so
 * far. Every setter it depends on (gateway, login path, DaiBan and contacts URLs, key, secret)
 * must therefore run first. The report and meeting paths are only stored and returned;
 * MeetingApiServiceFactory reads the meeting path and gateway live on each call.
 */
package com.valnovik.http.business;

import android.app.Application;
import android.util.Base64;

import com.valnovik.http.business.interceptor.MpApiInterceptor;
import com.valnovik.http.business.response.AppConfigErrorHandler;
import com.valnovik.xhttp.ServiceFactory;

import java.nio.charset.StandardCharsets;

/**
 * 开放平台相关资源统一配置
 */
public class MPApiConfig {

    /**
     * Root address used by the main, login and splash factories, and read by MeetingApiConfig and
     * VoiceApiConfig.
     */
    private String gatewayUrl;
    private String mpApiLoginUrl;
    private String appId;
    private String appKey;
    private String appSecret;
    /**
     * Derived in init; it is null until then and is not recomputed when the key or secret changes
     * afterwards.
     */
    private String authorization;
    private AppConfigErrorHandler appConfigErrorHandler;

    private ServiceFactory mpApiServiceFactory;
    private ServiceFactory mpApiLoginServiceFactory;
    private ServiceFactory mpApiDaiBanServiceFactory;

    private ServiceFactory mpSplashServiceFactory;
    private ServiceFactory mpContactsServiceFactory;

    private String mpDaiBanApi;
    private String mpReportApi;
    private String mpContactsApi;
    private String hxyMeetingApi;

    private MPApiConfig() {
    }

    public static MPApiConfig getInstance() {
        return MPApiConfig.Holder.INSTANCE;
    }

    public void init(Application application) {

        // An unset key or secret becomes the text "null" in the joined string; key "k" and secret
        // "s" yield "k:s" and then "Basic azpz".
        String base64Auth = appKey + ":" + appSecret;
        authorization = "Basic " + Base64.encodeToString(base64Auth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        mpApiServiceFactory = BaseServiceFactory.create(gatewayUrl, new MpApiInterceptor());
        // The base URL is plain concatenation, so gateway "gw/" and login path "login/" give
        // "gw/login/"; any separator must already be in one of the two parts.
        mpApiLoginServiceFactory = BaseServiceFactory.create(gatewayUrl + mpApiLoginUrl, new MpApiInterceptor());
        mpApiDaiBanServiceFactory = BaseServiceFactory.create(mpDaiBanApi, new MpApiInterceptor());
        mpContactsServiceFactory = BaseServiceFactory.create(mpContactsApi, new MpApiInterceptor());
        // Uses the same gateway as the main factory but with timeout 5 instead of the default 15,
        // applied to connect, read and write.
        mpSplashServiceFactory = BaseServiceFactory.create(gatewayUrl, 5, new MpApiInterceptor());

    }

    public MPApiConfig setMpReportApi(String mpReportApi) {
        this.mpReportApi = mpReportApi;
        return this;
    }

    public String getMpReportApi() {
        return mpReportApi;
    }

    public MPApiConfig setMpDaiBanApi(String mpDaiBanApi) {
        this.mpDaiBanApi = mpDaiBanApi;
        return this;
    }

    public MPApiConfig setGatewayUrl(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
        return this;
    }

    public MPApiConfig setMpApiLoginUrl(String mpApiLoginUrl) {
        this.mpApiLoginUrl = mpApiLoginUrl;
        return this;
    }

    public MPApiConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public MPApiConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public MPApiConfig setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public MPApiConfig setAppConfigErrorHandler(AppConfigErrorHandler appConfigErrorHandler) {
        this.appConfigErrorHandler = appConfigErrorHandler;
        return this;
    }

    /**
     * Static getters go through getInstance, so they return whatever the setters last stored,
     * whether or not init has run.
     */
    public static String getAppId() {
        return getInstance().appId;
    }

    public static String getGatewayUrl() {
        return getInstance().gatewayUrl;
    }

    public static String getMpApiLoginUrl() {
        return getInstance().mpApiLoginUrl;
    }

    public static String getAppKey() {
        return getInstance().appKey;
    }

    public static String getAppSecret() {
        return getInstance().appSecret;
    }

    public static String getAuthorization() {
        return getInstance().authorization;
    }

    public static String getMpDaiBanApi() {
        return getInstance().mpDaiBanApi;
    }

    /**
     * Returns null unless setAppConfigErrorHandler was called.
     */
    public static AppConfigErrorHandler getAppConfigErrorHandler() {
        return getInstance().appConfigErrorHandler;
    }

    public static String getHxyMeetingApi() {
        return getInstance().hxyMeetingApi;
    }

    public MPApiConfig setHxyMeetingApi(String hxyMeetingApi) {
        this.hxyMeetingApi = hxyMeetingApi;
        return this;
    }

    /**
     * Factory getters return null before init has run.
     */
    public ServiceFactory getMpApiServiceFactory() {
        return mpApiServiceFactory;
    }

    public ServiceFactory getMpApiLoginServiceFactory() {
        return mpApiLoginServiceFactory;
    }

    public ServiceFactory getMpApiDaiBanServiceFactory() {
        return mpApiDaiBanServiceFactory;
    }

    public MPApiConfig setMpContactsApi(String mpContactsApi) {
        this.mpContactsApi = mpContactsApi;
        return this;
    }

    public ServiceFactory getMpContactsServiceFactory() {
        return mpContactsServiceFactory;
    }

    public ServiceFactory getMpSplashServiceFactory() {
        return mpSplashServiceFactory;
    }

    private static class Holder {
        private static final MPApiConfig INSTANCE = new MPApiConfig();
    }
}
