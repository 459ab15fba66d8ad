package com.valnovik.http;

/**
 * The legacy API's base URL, set by the app before NetWorkManager is first used.
 */
public class BaseUrlConfig {

    private static final BaseUrlConfig INSTANCE = new BaseUrlConfig();

    private String baseUrl;

    public static BaseUrlConfig get() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public BaseUrlConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }
}
